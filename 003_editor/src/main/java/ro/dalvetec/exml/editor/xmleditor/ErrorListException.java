package ro.dalvetec.exml.editor.xmleditor;

import java.util.List;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Thrown with the errors found in a document.
 */
public class ErrorListException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * The errors.
   */
  private final List<DocumentPositionedInfo> errorList;

  /**
   * Constructor.
   * 
   * @param errorList The errors.
   */
  public ErrorListException(List<DocumentPositionedInfo> errorList) {
    this.errorList = errorList;
  }

  public List<DocumentPositionedInfo> getErrorList() {
    return errorList;
  }
}
