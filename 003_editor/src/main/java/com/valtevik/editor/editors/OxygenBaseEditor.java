package com.valtevik.editor.editors;

import com.valtevik.editor.document.DocumentAdaptor;
import com.valtevik.editor.editors.xml.MultiPageHost;

import java.util.function.Supplier;

import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.workspace.api.editor.page.text.WSTextEditorPage;

/**
 * The base editor of an XML resource: the text editing inside the editor that shows its pages.
 */
public interface OxygenBaseEditor {

  /**
   * @return The editor that shows the pages, <code>null</code> if none.
   */
  MultiPageHost getMultiPageHost();

  /**
   * @return Gives the document type of the resource, <code>null</code> before one is known.
   */
  Supplier<DocumentTypePO> getDocumentTypeProvider();

  /**
   * @return The access to the text page.
   */
  WSTextEditorPage getPageAccess();

  /**
   * @return The text document of the editor.
   */
  DocumentAdaptor getDocumentAdaptor();
}
