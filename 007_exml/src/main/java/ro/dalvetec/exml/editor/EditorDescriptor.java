package ro.dalvetec.exml.editor;

/**
 * Describes a type of editor.
 */
public interface EditorDescriptor {
}
