package ro.dalvetec.exml.editor;

import ro.dalvetec.exml.ApplicationAccess;

/**
 * Tells the user of an error.
 */
public class ErrorReporter {

  /**
   * @param e The error.
   */
  public static void report(Exception e) {
    ApplicationAccess.getInstance().showErrorMessage(e.getMessage() != null ? e.getMessage() : e.toString(), "Error", e);
  }
}
