package ro.dalvetec.exml.workspace.api.editor.transformation;

/**
 * A transformation scenario was not found.
 */
public class TransformationScenarioNotFoundException extends Exception {

  /**
   * @param message The message.
   */
  public TransformationScenarioNotFoundException(String message) {
    super(message);
  }
}
