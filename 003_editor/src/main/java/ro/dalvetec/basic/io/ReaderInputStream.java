package ro.dalvetec.basic.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import ro.dalvetec.xml.encoding.EncodingDetector;

/**
 * The bytes of the text of a reader in an encoding.
 */
public class ReaderInputStream extends InputStream {

  private final InputStream bytes;

  /**
   * @param reader The text.
   * @param encoding The encoding.
   * @param explicit Not used.
   * @param detector Not used.
   * @throws IOException When the text cannot be read.
   */
  public ReaderInputStream(Reader reader, String encoding, boolean explicit, EncodingDetector detector)
      throws IOException {
    bytes = new ByteArrayInputStream(IOUtil.read(reader).getBytes(encoding));
  }

  @Override
  public int read() throws IOException {
    return bytes.read();
  }
}
