package ro.dalvetec.exml;

/**
 * A question shown without waiting for its answer.
 */
public interface ConfirmDialog {

  /**
   * @return The index of the button pressed, -1 while there is no answer.
   */
  int getAnswer();

  /**
   * Closes the question.
   */
  void close();
}
