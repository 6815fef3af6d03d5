package ro.dalvetec.exml.editor;

/**
 * A message for an editor's status line.
 */
public class EditorStatus {

  /**
   * The message.
   */
  private final String message;

  /**
   * <code>true</code> when the message ends an operation and shows its severity icon.
   */
  private final boolean showIcon;

  /**
   * The severity: 0 info, 1 warning, 2 error.
   */
  private final int severity;

  /**
   * Constructor for a message of an operation in progress.
   * 
   * @param message The message.
   */
  public EditorStatus(String message) {
    this(message, false, 0);
  }

  /**
   * Constructor.
   * 
   * @param message The message.
   * @param showIcon <code>true</code> when the message shows its severity icon.
   * @param severity The severity: 0 info, 1 warning, 2 error.
   */
  public EditorStatus(String message, boolean showIcon, int severity) {
    this.message = message;
    this.showIcon = showIcon;
    this.severity = severity;
  }

  /**
   * @return The message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return <code>true</code> when the message shows its severity icon.
   */
  public boolean isShowIcon() {
    return showIcon;
  }

  /**
   * @return The severity: 0 info, 1 warning, 2 error.
   */
  public int getSeverity() {
    return severity;
  }
}
