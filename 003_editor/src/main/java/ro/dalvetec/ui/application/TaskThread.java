package ro.dalvetec.ui.application;

/**
 * A thread that runs a task away from the user interface thread.
 */
public class TaskThread extends Thread {

  /**
   * The task.
   */
  private final Task task;

  /**
   * Constructor.
   * 
   * @param task The task.
   * @param name The name of the thread.
   */
  public TaskThread(Task task, String name) {
    super(name);
    this.task = task;
    setDaemon(true);
  }

  @Override
  public void run() {
    task.execute();
  }
}
