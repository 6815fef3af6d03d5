package com.valtevik.editor.editors.xml;

import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * A page of an XML editor.
 */
public interface EditorPage {

  /**
   * @return The ID of the page: "Text", "Author" or "Grid".
   */
  String getPageID();

  /**
   * @return The access that extensions have to the page.
   */
  WSEditorPage getPageAccess();
}
