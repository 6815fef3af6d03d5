package com.valtevik.editor.editors.dita;

/**
 * Holds the maps manager editor that the plug-in's view created.
 */
public class DitaEditorRegistry {

  private static volatile DitaMapsManagerEditor editor;

  /** @return The maps manager editor, <code>null</code> when no view shows one. */
  public static DitaMapsManagerEditor getDitaMapsManagerEditor() {
    return editor;
  }

  /** @param ditaMapsManagerEditor The editor of the view, <code>null</code> when it closes. */
  public static void setDitaMapsManagerEditor(DitaMapsManagerEditor ditaMapsManagerEditor) {
    editor = ditaMapsManagerEditor;
  }
}
