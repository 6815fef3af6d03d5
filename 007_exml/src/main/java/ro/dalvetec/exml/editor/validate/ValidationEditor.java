package ro.dalvetec.exml.editor.validate;

/**
 * An editor whose document can be validated.
 */
public interface ValidationEditor {
}
