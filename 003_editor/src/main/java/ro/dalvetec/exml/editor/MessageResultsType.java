package ro.dalvetec.exml.editor;

/**
 * The kinds of message results.
 */
public enum MessageResultsType {
}
