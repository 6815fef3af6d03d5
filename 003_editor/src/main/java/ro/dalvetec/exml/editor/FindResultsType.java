package ro.dalvetec.exml.editor;

/**
 * The kinds of find results.
 */
public enum FindResultsType {
}
