package ro.dalvetec.io;

/**
 * A step of a long operation, which its listener may cancel.
 */
public class ProgressEvent {

  /**
   * What the operation is at, e.g. the URL of the file read.
   */
  private final String message;
  /**
   * <code>true</code> when the listener asks the operation to stop.
   */
  private boolean canceled;

  /**
   * Constructor.
   * 
   * @param message What the operation is at.
   */
  public ProgressEvent(String message) {
    this.message = message;
  }

  /**
   * @return What the operation is at.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @param canceled <code>true</code> to ask the operation to stop.
   */
  public void setCanceled(boolean canceled) {
    this.canceled = canceled;
  }

  /**
   * @return <code>true</code> when the listener asks the operation to stop.
   */
  public boolean isCanceled() {
    return canceled;
  }
}
