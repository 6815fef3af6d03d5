package com.valtevik.editor.editors.author;

import ro.dalvetec.ecss.extensions.api.AuthorAccessProvider;

/**
 * The visual editing page of a component.
 */
public class AuthorEditorPage2 {
  private final AuthorAccessProvider accessProvider;

  /**
   * @param component The component.
   * @param descriptor Gives the document.
   * @param accessProvider Gives the access for extensions.
   */
  public AuthorEditorPage2(Object component, Object descriptor, AuthorAccessProvider accessProvider) {
    this.accessProvider = accessProvider;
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
