package ro.dalvetec.ui;

import ro.dalvetec.document.DetailedExceptionInfo;

/**
 * The details of an exception shown to the user.
 */
public class ExceptionDetails extends DetailedExceptionInfo {

  /**
   * @param message The message.
   * @param reason The reason: the stack trace or the causes.
   * @param failURL The URL of the resource that failed, may be <code>null</code>.
   */
  public ExceptionDetails(String message, String reason, String failURL) {
    super(message, reason, failURL);
  }
}
