package ro.dalvetec.exml.editor;

/**
 * The editors in the order they were selected.
 */
public interface EditorZOrderList {
}
