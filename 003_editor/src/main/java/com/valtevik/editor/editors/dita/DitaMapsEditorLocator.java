package com.valtevik.editor.editors.dita;

/**
 * Finds the current maps manager editor.
 */
public class DitaMapsEditorLocator {

  /** @return The current maps manager editor, <code>null</code> if none is shown or it is disposed. */
  public static DitaMapsManagerEditor findCurrent() {
    DitaMapsManagerEditor editor = DitaEditorRegistry.getDitaMapsManagerEditor();
    return editor == null || editor.isDisposed() ? null : editor;
  }
}
