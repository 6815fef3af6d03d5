package ro.dalvetec.basic.io;

import java.io.IOException;
import java.io.Reader;

/**
 * Reading helpers.
 */
public class IOUtil {

  /**
   * Reads all the text of a reader.
   *
   * @param reader The reader.
   * @return The text.
   * @throws IOException When it cannot be read.
   */
  public static String read(Reader reader) throws IOException {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[8192];
    for (int n; (n = reader.read(buf)) > 0;) {
      sb.append(buf, 0, n);
    }
    return sb.toString();
  }
}
