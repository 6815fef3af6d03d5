package ro.dalvetec.exml;

/**
 * The messages of the application's status line.
 */
public class StatusMessages {

  /**
   * The kinds of status messages.
   */
  public enum MessageType {
    /** An error. */
    ERROR,
    /** An information. */
    INFO,
    /** A note, shown as an information. */
    NOTE,
    /** A warning. */
    WARNING,
    /** A message with no icon. */
    PLAIN
  }
}
