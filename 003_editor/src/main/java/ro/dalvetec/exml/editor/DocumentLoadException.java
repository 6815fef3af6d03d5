package ro.dalvetec.exml.editor;

import java.io.IOException;

/**
 * Thrown when a document cannot be loaded into a page.
 */
public class DocumentLoadException extends IOException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message What went wrong.
   */
  public DocumentLoadException(String message) {
    super(message);
  }
}
