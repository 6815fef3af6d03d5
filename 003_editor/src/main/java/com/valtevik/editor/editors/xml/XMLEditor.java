package com.valtevik.editor.editors.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The XML editor: its pages by ID, one of them shown.
 */
public class XMLEditor implements MultiPageHost {

  /**
   * The pages by ID.
   */
  private final Map<String, EditorPage> pages = new LinkedHashMap<String, EditorPage>();

  /**
   * The page shown, <code>null</code> if none.
   */
  private EditorPage activePage;

  /**
   * @param page A page to add.
   */
  public void addPage(EditorPage page) {
    pages.put(page.getPageID(), page);
  }

  /**
   * @param pageID The ID of the page to show, <code>null</code> for none.
   */
  public void setActivePage(String pageID) {
    activePage = pageID == null ? null : pages.get(pageID);
  }

  @Override
  public EditorPage getEditorActivePage() {
    return activePage;
  }

  @Override
  public EditorPage getEditorPage(String pageID) {
    return pages.get(pageID);
  }
}
