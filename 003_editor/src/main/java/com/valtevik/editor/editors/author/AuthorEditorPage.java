package com.valtevik.editor.editors.author;

import com.valtevik.editor.editors.xml.EditorPage;

import ro.dalvetec.ecss.extensions.api.AuthorAccessProvider;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

/**
 * The visual editing page of an XML editor or of a component such as the DITA maps manager.
 */
public class AuthorEditorPage implements EditorPage {

  /**
   * The access that extensions have to the page.
   */
  private final WSAuthorEditorPage pageAccess;
  private final AuthorAccessProvider accessProvider;

  /**
   * Constructor.
   * 
   * @param pageAccess The access that extensions have to the page.
   */
  public AuthorEditorPage(WSAuthorEditorPage pageAccess) {
    this.pageAccess = pageAccess;
    this.accessProvider = null;
  }

  /**
   * @param component The component.
   * @param descriptor Gives the document.
   * @param accessProvider Gives the access for extensions.
   */
  public AuthorEditorPage(Object component, Object descriptor, AuthorAccessProvider accessProvider) {
    this.pageAccess = null;
    this.accessProvider = accessProvider;
  }

  @Override
  public String getPageID() {
    return "Author";
  }

  @Override
  public WSEditorPage getPageAccess() {
    return pageAccess;
  }

  /** @return The offset where the first line starts. */
  protected int getFirstLineStartOffset() {
    return 0;
  }

  /** @return Gives the access for extensions. */
  public AuthorAccessProvider getAccessProvider() {
    return accessProvider;
  }
}
