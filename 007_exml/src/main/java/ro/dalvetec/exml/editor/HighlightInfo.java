package ro.dalvetec.exml.editor;

/**
 * Describes a highlight shown in an editor.
 */
public interface HighlightInfo {
}
