// Stand-in for the editor core's map tree lock (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Held while a map tree refreshes.
 */
public class TreeRefreshLock {

  private static final ReentrantLock LOCK = new ReentrantLock();

  /** Takes the lock, waiting for it. */
  public static void lock() {
    LOCK.lock();
  }

  /** Releases the lock. */
  public static void unlock() {
    LOCK.unlock();
  }
}
