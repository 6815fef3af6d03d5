package ro.dalvetec.exml.workspace.api.editor.page.text;

import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The text page of an editor open in the workspace.
 */
public interface WSTextEditorPage extends WSEditorPage {

  /**
   * @param xmlFragment XML to insert at the caret.
   */
  void insertXMLFragment(String xmlFragment);
}
