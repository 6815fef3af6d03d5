package ro.dalvetec.exml.editor;

/**
 * The kinds of references results.
 */
public enum ReferencesResultType {
}
