package ro.dalvetec.exml.workspace.api.editor.transformation;

/**
 * Told about the end of a transformation.
 */
public interface TransformationFeedback {
}
