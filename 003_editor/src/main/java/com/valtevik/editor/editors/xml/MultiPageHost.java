package com.valtevik.editor.editors.xml;

/**
 * An editor that shows a resource in several pages.
 */
public interface MultiPageHost {

  /**
   * @return The page shown, <code>null</code> if none.
   */
  EditorPage getEditorActivePage();

  /**
   * @param pageID The ID of a page.
   * @return The page, <code>null</code> if the editor has none with the ID.
   */
  EditorPage getEditorPage(String pageID);
}
