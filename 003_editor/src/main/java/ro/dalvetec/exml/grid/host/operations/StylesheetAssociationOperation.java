package ro.dalvetec.exml.grid.host.operations;

import com.valtevik.editor.editors.xml.dialogs.AssociateStylesheetDialog;

import ro.dalvetec.exml.editor.xmleditor.operations.DocumentOperationException;
import ro.dalvetec.exml.editor.xmleditor.operations.StylesheetOperationException;
import ro.dalvetec.exml.grid.control.GridSelectionModel;
import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.model.ModelNode;

/**
 * Associates an XSLT or CSS stylesheet with the grid's document: an xml-stylesheet processing
 * instruction before the root element.
 */
public class StylesheetAssociationOperation {

  /**
   * Asks for the stylesheet.
   */
  private final AssociateStylesheetDialog dialog;

  /**
   * Constructor.
   * 
   * @param dialog Asks for the stylesheet.
   */
  public StylesheetAssociationOperation(AssociateStylesheetDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * @param systemId The system ID of the document.
   * @param session The edit session.
   * @param selection The selection, set on the node inserted.
   * @return <code>true</code> when a stylesheet was associated, <code>false</code> when the dialog
   * was canceled.
   * @throws StylesheetOperationException When the stylesheet cannot be associated.
   */
  public boolean associate(String systemId, EditSession session, GridSelectionModel selection) throws StylesheetOperationException {
    if (!dialog.showDialog()) {
      return false;
    }
    try {
      String href = SchemaAssociationOperation.location(dialog, systemId);
      String type = href.toLowerCase().endsWith(".css") ? "text/css" : "text/xsl";
      SchemaAssociationOperation.insertBeforeRoot(session, selection,
          new ModelNode(ModelNode.PI, "xml-stylesheet", "type=\"" + type + "\" href=\"" + href + "\""));
      return true;
    } catch (DocumentOperationException e) {
      throw new StylesheetOperationException(e.getMessage(), e.getCause());
    }
  }
}
