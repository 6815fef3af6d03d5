package ro.dalvetec.exml.workspace.api.editor.validation;

/**
 * Another operation is in progress.
 */
public class OperationInProgressException extends Exception {

  /**
   * @param message The message.
   */
  public OperationInProgressException(String message) {
    super(message);
  }
}
