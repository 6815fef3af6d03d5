package ro.dalvetec.util;

import java.io.InterruptedIOException;

import ro.dalvetec.basic.execution.StoppedByUserException;

/**
 * How exceptions are told to the user.
 */
public class ExceptionUtil {

  /**
   * @param ex An exception.
   * @return <code>false</code> when the user stopped the work or it was interrupted (the exception
   * or one of its causes says so): there is nothing to report then.
   */
  public static boolean shouldReport(Throwable ex) {
    for (Throwable t = ex; t != null; t = t.getCause() == t ? null : t.getCause()) {
      if (t instanceof StoppedByUserException || t instanceof InterruptedException
          || t instanceof InterruptedIOException) {
        return false;
      }
    }
    return true;
  }

  /**
   * @param ex An exception.
   * @return Its message; its class name when it has none.
   */
  public static String getDisplayMessage(Throwable ex) {
    String message = ex.getMessage();
    return message != null && !message.isEmpty() ? message : ex.getClass().getName();
  }

  /**
   * @param ex An exception.
   * @return <code>true</code> for a fault of the application (a runtime exception or an error),
   * whose details help to find it; <code>false</code> for a failure of the input or the
   * environment, told by its message alone.
   */
  public static boolean isApplicationException(Throwable ex) {
    return ex instanceof RuntimeException || ex instanceof Error;
  }
}
