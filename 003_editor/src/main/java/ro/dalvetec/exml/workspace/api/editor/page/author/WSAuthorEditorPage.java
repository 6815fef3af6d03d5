package ro.dalvetec.exml.workspace.api.editor.page.author;

import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The visual editing page of an editor open in the workspace.
 */
public interface WSAuthorEditorPage extends WSEditorPage {

  /**
   * @param xmlFragment XML to insert at the caret.
   */
  void insertXMLFragment(String xmlFragment);
}
