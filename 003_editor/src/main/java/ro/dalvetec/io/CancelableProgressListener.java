package ro.dalvetec.io;

/**
 * Told of each step of a long operation, and able to stop it.
 */
public interface CancelableProgressListener {

  /**
   * @param e The step; setting it canceled stops the operation.
   */
  void change(ProgressEvent e);

  /**
   * @return <code>true</code> when the operation must stop.
   */
  boolean isCanceled();
}
