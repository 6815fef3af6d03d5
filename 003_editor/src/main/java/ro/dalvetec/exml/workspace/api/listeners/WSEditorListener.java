package ro.dalvetec.exml.workspace.api.listeners;

/**
 * Told when an editor saves; each method does nothing unless overridden.
 */
public abstract class WSEditorListener {

  /**
   * @param operationType The kind of save.
   * @return <code>false</code> to stop the save.
   */
  public boolean editorAboutToBeSavedVeto(int operationType) {
    return true;
  }

  /** @param operationType The kind of save. */
  public void editorSaved(int operationType) {
  }
}
