package ro.dalvetec.exml.workspace.api.editor.page.text.xml;

import ro.dalvetec.exml.workspace.api.editor.page.text.WSTextEditorPage;

/**
 * The text page of an editor of an XML resource.
 */
public interface WSXMLTextEditorPage extends WSTextEditorPage {
}
