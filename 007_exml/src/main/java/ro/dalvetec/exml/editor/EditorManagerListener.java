package ro.dalvetec.exml.editor;

import java.net.URL;

/**
 * Told about the editors of an editor manager. Each method does nothing unless overridden.
 */
public interface EditorManagerListener {

  /**
   * @param handle The editor that was opened.
   */
  default void editorOpened(EditorHandle handle) {}

  /**
   * @param handle The editor that was closed.
   */
  default void editorClosed(EditorHandle handle) {}

  /**
   * @param handle The editor that was selected, <code>null</code> when none is.
   */
  default void editorSelected(EditorHandle handle) {}

  /**
   * @param editorPanel The page an editor now shows.
   */
  default void editorPageChanged(EditorPanel editorPanel) {}

  /**
   * @param url The location an editor was saved to.
   */
  default void editorSaved(URL url) {}

  /**
   * @param url The location of the editor about to be saved.
   */
  default void editorAboutToBeSaved(URL url) {}

  /**
   * @param url The location of the editor that could not be saved.
   */
  default void editorSaveFailed(URL url) {}

  /**
   * @param url The location of the editor that was reloaded.
   */
  default void editorReloaded(URL url) {}

  /**
   * @param handle The editor that moved.
   * @param newLocation Its new location.
   */
  default void editorRelocated(EditorHandle handle, URL newLocation) {}

  /**
   * @param handle The editor about to be removed.
   * @return <code>false</code> to veto the removal.
   */
  default boolean editorAboutToBeRemoved(EditorHandle handle) {
    return true;
  }
}
