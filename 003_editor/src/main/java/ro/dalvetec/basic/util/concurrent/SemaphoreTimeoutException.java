package ro.dalvetec.basic.util.concurrent;

/**
 * Thrown when a semaphore is not free in time.
 */
public class SemaphoreTimeoutException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message What was waited for.
   */
  public SemaphoreTimeoutException(String message) {
    super(message);
  }
}
