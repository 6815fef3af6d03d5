package ro.dalvetec.exml.workspace.api.editor.page;

/**
 * A page of an editor open in the workspace.
 */
public interface WSEditorPage {
}
