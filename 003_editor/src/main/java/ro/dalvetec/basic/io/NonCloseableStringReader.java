package ro.dalvetec.basic.io;

import java.io.StringReader;

/**
 * A {@link NonCloseableReader} over a string.
 */
public class NonCloseableStringReader extends NonCloseableReader {

  /**
   * Constructor.
   * 
   * @param content The text read.
   */
  public NonCloseableStringReader(String content) {
    super(new StringReader(content));
  }
}
