package ro.dalvetec.exml.editor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the opened editors and the selected one, and tells the {@link EditorManagerListener}s
 * about them.
 */
public class EditorStack {

  /**
   * The opened editors, in the order they were added.
   */
  private final List<EditorHandle> editors = new ArrayList<EditorHandle>();

  /**
   * The selected editor, <code>null</code> when none is.
   */
  private volatile Editor selected;

  /**
   * The listeners, in the order they were added.
   */
  private final List<EditorManagerListener> listeners = new CopyOnWriteArrayList<EditorManagerListener>();

  /**
   * Adds an opened editor and fires the open event.
   * 
   * @param handle The editor.
   */
  public void add(EditorHandle handle) {
    synchronized (editors) {
      editors.add(handle);
    }
    for (EditorManagerListener listener : listeners) {
      listener.editorOpened(handle);
    }
  }

  /**
   * Removes an editor and fires the close event if it was there.
   * 
   * @param handle The editor.
   */
  public void remove(EditorHandle handle) {
    boolean removed;
    synchronized (editors) {
      removed = editors.remove(handle);
    }
    if (removed) {
      for (EditorManagerListener listener : listeners) {
        listener.editorClosed(handle);
      }
    }
  }

  /**
   * @return The selected editor, <code>null</code> when none is.
   */
  public Editor getSelected() {
    return selected;
  }

  /**
   * Selects an editor and fires the selection event when the selection changes.
   * 
   * @param editor The editor, <code>null</code> to select none.
   */
  public void setSelected(Editor editor) {
    if (editor == selected) {
      return;
    }
    selected = editor;
    EditorHandle handle = editor != null ? new EditorHandle(editor) : null;
    for (EditorManagerListener listener : listeners) {
      listener.editorSelected(handle);
    }
  }

  /**
   * @param editorPanel The page an editor now shows.
   */
  public void pageChanged(EditorPanel editorPanel) {
    for (EditorManagerListener listener : listeners) {
      listener.editorPageChanged(editorPanel);
    }
  }

  /**
   * @param url The location an editor was saved to.
   */
  public void editorSaved(URL url) {
    for (EditorManagerListener listener : listeners) {
      listener.editorSaved(url);
    }
  }

  /**
   * @param url The location of the editor about to be saved.
   */
  public void aboutToBeSaved(URL url) {
    for (EditorManagerListener listener : listeners) {
      listener.editorAboutToBeSaved(url);
    }
  }

  /**
   * @param url The location of the editor that could not be saved.
   */
  public void saveFailed(URL url) {
    for (EditorManagerListener listener : listeners) {
      listener.editorSaveFailed(url);
    }
  }

  /**
   * @param url The location of the editor that was reloaded.
   */
  public void reload(URL url) {
    for (EditorManagerListener listener : listeners) {
      listener.editorReloaded(url);
    }
  }

  /**
   * @param handle The editor that moved.
   * @param newLocation Its new location.
   */
  public void relocate(EditorHandle handle, URL newLocation) {
    for (EditorManagerListener listener : listeners) {
      listener.editorRelocated(handle, newLocation);
    }
  }

  /**
   * Asks the listeners whether an editor may be removed, until one of them vetoes it.
   * 
   * @param handle The editor.
   * @return <code>false</code> if a listener vetoed the removal.
   */
  public boolean fireAboutToBeRemoved(EditorHandle handle) {
    for (EditorManagerListener listener : listeners) {
      if (!listener.editorAboutToBeRemoved(handle)) {
        return false;
      }
    }
    return true;
  }

  /**
   * @param listener Told about the editors from now on.
   */
  public void addListener(EditorManagerListener listener) {
    listeners.add(listener);
  }

  /**
   * @param listener No longer told about the editors.
   */
  public void removeListener(EditorManagerListener listener) {
    listeners.remove(listener);
  }
}
