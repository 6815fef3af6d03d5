package ro.dalvetec.exml.workspace.api.editor.validation;

/**
 * Filters the problems that validation finds.
 */
public abstract class ValidationProblemsFilter {
}
