package ro.dalvetec.exml.editor;

/**
 * An editor as the extensions see it.
 */
public interface SAEditorInterface {
}
