package com.valtevik.editor.util;

import org.eclipse.ui.IEditorInput;

/**
 * What an editor of the workbench adds to the problems it finds: its input.
 */
public class EditorAdditionalInfo {

  /**
   * The input of the editor.
   */
  private final IEditorInput editorInput;

  /**
   * @param editorInput The input of the editor.
   */
  public EditorAdditionalInfo(IEditorInput editorInput) {
    this.editorInput = editorInput;
  }

  /**
   * @return The input of the editor.
   */
  public IEditorInput getEditorInput() {
    return editorInput;
  }
}
