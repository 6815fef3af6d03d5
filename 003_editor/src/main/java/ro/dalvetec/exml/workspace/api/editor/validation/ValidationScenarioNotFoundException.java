package ro.dalvetec.exml.workspace.api.editor.validation;

/**
 * A validation scenario was not found.
 */
public class ValidationScenarioNotFoundException extends Exception {

  /**
   * @param message The message.
   */
  public ValidationScenarioNotFoundException(String message) {
    super(message);
  }
}
