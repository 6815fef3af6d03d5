package ro.dalvetec.ui.application;

/**
 * Work run by a {@link TaskThread}.
 */
public interface Task {

  /**
   * Runs the work.
   */
  void execute();
}
