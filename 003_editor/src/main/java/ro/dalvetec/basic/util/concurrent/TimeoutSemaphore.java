package ro.dalvetec.basic.util.concurrent;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A semaphore with one permit, waited for at most a given time.
 */
public class TimeoutSemaphore extends Semaphore {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   */
  public TimeoutSemaphore() {
    super(1);
  }

  /**
   * @param millis The most milliseconds to wait.
   * @throws SemaphoreTimeoutException When the permit is not free in time.
   */
  public void aquireWithTimeout(long millis) throws SemaphoreTimeoutException {
    try {
      if (!tryAcquire(millis, TimeUnit.MILLISECONDS)) {
        throw new SemaphoreTimeoutException("Another operation is in progress");
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new SemaphoreTimeoutException("Interrupted");
    }
  }
}
