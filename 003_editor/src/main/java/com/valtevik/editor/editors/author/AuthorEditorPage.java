package com.valtevik.editor.editors.author;

import com.valtevik.editor.editors.xml.EditorPage;

import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

/**
 * The visual editing page of an XML editor.
 */
public class AuthorEditorPage implements EditorPage {

  /**
   * The access that extensions have to the page.
   */
  private final WSAuthorEditorPage pageAccess;

  /**
   * Constructor.
   * 
   * @param pageAccess The access that extensions have to the page.
   */
  public AuthorEditorPage(WSAuthorEditorPage pageAccess) {
    this.pageAccess = pageAccess;
  }

  @Override
  public String getPageID() {
    return "Author";
  }

  @Override
  public WSEditorPage getPageAccess() {
    return pageAccess;
  }
}
