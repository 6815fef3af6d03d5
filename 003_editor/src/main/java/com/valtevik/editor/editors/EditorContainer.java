package com.valtevik.editor.editors;

import java.util.Map;

import ro.dalvetec.exml.workspace.api.editor.WSEditor;

/**
 * An editor that holds pages: what the pages ask of it.
 */
public interface EditorContainer extends WSEditor {

  /**
   * @return The parameters added to the editor's URL query, may be <code>null</code>.
   */
  Map<String, String> getCustomQueryParams();

  /**
   * @param params The parameters added to the editor's URL query.
   */
  void setCustomQueryParams(Map<String, String> params);

  /**
   * @return The content type of the document, e.g. "text/xml".
   */
  String getContentType();

  /**
   * @return <code>true</code> when the document cannot be changed.
   */
  boolean isReadOnly();

  /**
   * @return The base editor that holds the text of the document.
   */
  OxygenBaseEditor getBaseEditor();
}
