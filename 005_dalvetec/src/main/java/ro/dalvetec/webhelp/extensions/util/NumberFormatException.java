package ro.dalvetec.webhelp.extensions.util;

/**
 * Thrown by {@link NumberParserUtil} when a string is not a number. Unchecked, like the JDK's.
 */
public class NumberFormatException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param message The message of the failed parse.
   * @param cause The exception thrown by the java.lang parser.
   */
  public NumberFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
