package ro.dalvetec.exml.workspace.api.listeners;

import java.net.URL;

/**
 * Told when editors open, change and close; each method does nothing unless overridden.
 */
public abstract class WSEditorChangeListener {

  /** @return <code>false</code> to keep the editor open. */
  public boolean editorAboutToBeClosed(URL location) {
    return true;
  }

  /** @param location The editor. */
  public void editorDeactivated(URL location) {
  }

  /** @param location The editor. */
  public void editorClosed(URL location) {
  }

  /** @return <code>false</code> to keep the location from opening. */
  public boolean editorAboutToBeOpenedVeto(URL location) {
    return true;
  }

  /** @param location The editor. */
  public void editorAboutToBeOpened(URL location) {
  }

  /** @param location The editor. */
  public void editorOpened(URL location) {
  }

  /** @param location The editor. */
  public void editorSelected(URL location) {
  }

  /** @param location The editor. */
  public void editorActivated(URL location) {
  }
}
