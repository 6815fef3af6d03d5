package ro.dalvetec.exml.editor;

/**
 * The categories of results.
 */
public enum ResultsCategory {
  /** The errors found when a document is read. */
  DOCUMENT_ERRORS
}
