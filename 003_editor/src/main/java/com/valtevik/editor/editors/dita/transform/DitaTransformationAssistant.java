package com.valtevik.editor.editors.dita.transform;

import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;

import ro.dalvetec.exml.editor.xmleditor.EditorAssistant;

/**
 * The transformation support of the maps manager: it transforms the map shown.
 */
public class DitaTransformationAssistant implements EditorAssistant {

  private final DitaMapsManagerEditor editor;

  /** @param editor The maps manager editor. */
  public DitaTransformationAssistant(DitaMapsManagerEditor editor) {
    this.editor = editor;
  }

  @Override
  public Object getTransformationAssistant() {
    return this;
  }

  /** @return The editor whose map is transformed. */
  public DitaMapsManagerEditor getEditor() {
    return editor;
  }
}
