package ro.dalvetec.exml.workspace.api.listeners;

/**
 * Told when the page of an editor changes.
 */
public abstract class WSEditorPageChangedListener {

  /** The page changed. */
  public abstract void editorPageChanged();
}
