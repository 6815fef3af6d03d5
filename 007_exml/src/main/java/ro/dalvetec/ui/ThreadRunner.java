package ro.dalvetec.ui;

/**
 * Runs code on a thread of its own.
 */
public class ThreadRunner {

  /**
   * Runs the code on a new daemon thread.
   * 
   * @param runnable The code.
   */
  public static void runInBackground(Runnable runnable) {
    Thread thread = new Thread(runnable, "Background runner");
    thread.setDaemon(true);
    thread.start();
  }
}
