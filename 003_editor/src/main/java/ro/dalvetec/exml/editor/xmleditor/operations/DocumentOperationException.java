package ro.dalvetec.exml.editor.xmleditor.operations;

/**
 * Thrown when an operation cannot change a document.
 */
public class DocumentOperationException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message What went wrong.
   * @param cause The cause, may be <code>null</code>.
   */
  public DocumentOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
