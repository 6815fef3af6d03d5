package ro.dalvetec.document;

/**
 * What an exception tells, for the details shown to the user.
 */
public class DetailedExceptionInfo {

  /**
   * The message.
   */
  private final String message;

  /**
   * The reason: the stack trace.
   */
  private final String reason;

  /**
   * The system ID of the document where it failed, may be <code>null</code>.
   */
  private final String failURL;

  /**
   * @param message The message.
   * @param reason The reason: the stack trace.
   * @param failURL The system ID of the document where it failed, may be <code>null</code>.
   */
  public DetailedExceptionInfo(String message, String reason, String failURL) {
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
   * @return The reason: the stack trace.
   */
  public String getReason() {
    return reason;
  }

  /**
   * @return The system ID of the document where it failed, may be <code>null</code>.
   */
  public String getFailURL() {
    return failURL;
  }
}
