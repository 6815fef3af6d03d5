package com.valtevik.editor.editors;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.eclipse.ui.IEditorPart;

import ro.dalvetec.exml.editor.validate.ValidationEditor;

/**
 * The editors of the plug-in: their content, modified state and tab.
 */
public interface IOxygenBaseEditor extends IEditorPart, ValidationEditor {

  /**
   * @param dirty <code>true</code> to mark the editor modified.
   */
  void setDirty(boolean dirty);

  /**
   * @return A reader over the content of the editor.
   */
  Reader createReader();

  /**
   * @return A stream over the content of the editor, in its encoding.
   * @throws IOException When the content cannot be read.
   */
  InputStream createInputStream() throws IOException;

  /**
   * @param text The text of the editor's tab.
   */
  void setEditorTabText(String text);

  /**
   * @param tooltipText The tooltip of the editor's tab.
   */
  void setEditorTabTooltipText(String tooltipText);

  /**
   * @return The base editor that holds the content, <code>null</code> if none.
   */
  OxygenBaseEditor getOxygenBaseEditor();

  /**
   * @return The location of the edited resource.
   */
  URL getEditorLocation();
}
