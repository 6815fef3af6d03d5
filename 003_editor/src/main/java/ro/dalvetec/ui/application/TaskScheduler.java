package ro.dalvetec.ui.application;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay on one background thread.
 */
public class TaskScheduler {

  private final ScheduledExecutorService executor;

  /**
   * @param name The name of the thread.
   * @param keepAlive Not used.
   */
  public TaskScheduler(String name, boolean keepAlive) {
    executor = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, name);
      t.setDaemon(true);
      return t;
    });
  }

  /**
   * @param task The task.
   * @param delay The delay in milliseconds.
   */
  public void schedule(ScheduledTask task, int delay) {
    executor.schedule(() -> {
      if (!task.isCancelled()) {
        task.execute();
      }
    }, delay, TimeUnit.MILLISECONDS);
  }
}
