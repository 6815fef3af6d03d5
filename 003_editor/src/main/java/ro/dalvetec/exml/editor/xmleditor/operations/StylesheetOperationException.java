package ro.dalvetec.exml.editor.xmleditor.operations;

/**
 * Thrown when a stylesheet cannot be associated with a document.
 */
public class StylesheetOperationException extends DocumentOperationException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message What went wrong.
   * @param cause The cause, may be <code>null</code>.
   */
  public StylesheetOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
