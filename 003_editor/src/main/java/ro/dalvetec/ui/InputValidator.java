package ro.dalvetec.ui;

/**
 * Checks the text that the user gives.
 */
public interface InputValidator {

  /**
   * @param input The text.
   * @return Why the text is wrong, <code>null</code> when it is right.
   */
  String validate(String input);
}
