package ro.dalvetec.ui;

/**
 * The details of an exception shown to the user.
 */
public class ExceptionDetails {

  /**
   * The message.
   */
  private final String message;

  /**
   * The reason: the stack trace or the causes.
   */
  private final String reason;

  /**
   * The URL of the resource that failed, may be <code>null</code>.
   */
  private final String failURL;

  /**
   * @param message The message.
   * @param reason The reason: the stack trace or the causes.
   * @param failURL The URL of the resource that failed, may be <code>null</code>.
   */
  public ExceptionDetails(String message, String reason, String failURL) {
    this.message = message;
    this.reason = reason;
    this.failURL = failURL;
  }

  /**
   * @return The message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return The reason: the stack trace or the causes.
   */
  public String getReason() {
    return reason;
  }

  /**
   * @return The URL of the resource that failed, may be <code>null</code>.
   */
  public String getFailURL() {
    return failURL;
  }
}
