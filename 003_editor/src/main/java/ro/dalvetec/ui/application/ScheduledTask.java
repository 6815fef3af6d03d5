package ro.dalvetec.ui.application;

/**
 * A task that a scheduler runs once, unless it is cancelled first.
 */
public abstract class ScheduledTask {

  private volatile boolean cancelled;

  /**
   * Cancels the task if it has not run yet.
   */
  public void cancel() {
    cancelled = true;
  }

  /**
   * @return <code>true</code> when cancelled.
   */
  public boolean isCancelled() {
    return cancelled;
  }

  /**
   * The work of the task.
   */
  protected abstract void execute();
}
