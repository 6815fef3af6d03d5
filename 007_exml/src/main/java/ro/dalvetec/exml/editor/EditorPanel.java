package ro.dalvetec.exml.editor;

/**
 * A page of an editor, one of the views it can show its document in.
 */
public interface EditorPanel {
}
