package com.valtevik.editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.exml.workspace.api.listeners.WSEditorChangeListener;

/**
 * The workspace of the plug-in for extensions: it keeps the editor change listeners.
 */
public class EclipsePluginWorkspace {

  private final List<WSEditorChangeListener> editorChangeListeners = new CopyOnWriteArrayList<WSEditorChangeListener>();

  /**
   * @param listener Told when editors open, change and close.
   */
  public void addEditorChangeListener(WSEditorChangeListener listener) {
    editorChangeListeners.add(listener);
  }

  /**
   * @return The editor change listeners.
   */
  public List<WSEditorChangeListener> getEditorChangeListeners() {
    return editorChangeListeners;
  }
}
