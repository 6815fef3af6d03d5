package ro.dalvetec.basic.io;

import java.io.FilterReader;
import java.io.Reader;

/**
 * A reader that its readers cannot close: {@link #close()} does nothing, {@link #forceClose()}
 * closes it.
 */
public class NonCloseableReader extends FilterReader {

  /**
   * Constructor.
   * 
   * @param in The reader read from.
   */
  public NonCloseableReader(Reader in) {
    super(in);
  }

  @Override
  public void close() {
    // Kept open.
  }

  /**
   * Closes the reader.
   * 
   * @throws java.io.IOException When closing fails.
   */
  public void forceClose() throws java.io.IOException {
    super.close();
  }
}
