package ro.dalvetec.exml.editor;

/**
 * The kinds of problem results.
 */
public enum ProblemResultsType {
}
