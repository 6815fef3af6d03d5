package ro.dalvetec.exml.grid.host.operations;

import com.valtevik.editor.editors.xml.dialogs.AssociateSchemaDialog;
import com.valtevik.editor.editors.xml.dialogs.AssociationDialog;

import java.net.MalformedURLException;
import java.net.URL;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.editor.xmleditor.operations.DocumentOperationException;
import ro.dalvetec.exml.grid.control.GridSelectionModel;
import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * Associates a schema with the grid's document: an xml-model processing instruction before the
 * root element, or a DOCTYPE for a DTD.
 */
public class SchemaAssociationOperation {

  /**
   * Asks for the schema.
   */
  private final AssociateSchemaDialog dialog;

  /**
   * Constructor.
   * 
   * @param dialog Asks for the schema.
   */
  public SchemaAssociationOperation(AssociateSchemaDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * @param systemId The system ID of the document, against which the schema's location is made
   * relative.
   * @param session The edit session.
   * @param selection The selection, set on the node inserted.
   * @return <code>true</code> when a schema was associated, <code>false</code> when the dialog was
   * canceled.
   * @throws DocumentOperationException When the schema cannot be associated.
   */
  public boolean associate(String systemId, EditSession session, GridSelectionModel selection) throws DocumentOperationException {
    if (!dialog.showDialog()) {
      return false;
    }
    ModelNode root = rootOf(session);
    String href = location(dialog, systemId);
    String extension = String.valueOf(URLUtil.getExtension(href)).toLowerCase();
    if ("dtd".equals(extension)) {
      insertDoctype(session, selection, root.getName(), href);
      return true;
    }
    String namespace = "xsd".equals(extension) ? "http://www.w3.org/2001/XMLSchema"
        : "rng".equals(extension) ? "http://relaxng.org/ns/structure/1.0"
        : "sch".equals(extension) ? "http://purl.oclc.org/dsdl/schematron"
        : "nvdl".equals(extension) ? "http://purl.oclc.org/dsdl/nvdl/ns/structure/1.0" : null;
    String type = "rnc".equals(extension) ? "application/relax-ng-compact-syntax" : "application/xml";
    insertBeforeRoot(session, selection, new ModelNode(ModelNode.PI, "xml-model", "href=\"" + href
        + "\" type=\"" + type + "\"" + (namespace != null ? " schematypens=\"" + namespace + "\"" : "")));
    return true;
  }

  /**
   * Inserts a DOCTYPE after the XML declaration.
   * 
   * @param session The edit session.
   * @param selection The selection, set on the DOCTYPE.
   * @param rootName The name of the root element.
   * @param location The system ID of the DTD.
   * @throws DocumentOperationException When the document has a DOCTYPE already.
   */
  public static void insertDoctype(EditSession session, GridSelectionModel selection, String rootName, String location)
      throws DocumentOperationException {
    ModelNode documentNode = session.getDocument().getDocumentNode();
    for (ModelNode child : documentNode.getChildren()) {
      if (child.getType() == ModelNode.DOCTYPE) {
        throw new DocumentOperationException("The document has a DOCTYPE already", null);
      }
    }
    ModelNode doctype = new ModelNode(ModelNode.DOCTYPE, rootName, " SYSTEM \"" + location + "\"");
    session.insertNode(documentNode, 0, doctype);
    selection.setSelection(new ModelNode[] {doctype});
  }

  /**
   * @param session The edit session.
   * @return The root element of its document.
   * @throws DocumentOperationException When there is none.
   */
  static ModelNode rootOf(EditSession session) throws DocumentOperationException {
    XmlDocumentModel document = session.getDocument();
    ModelNode root = document == null ? null : document.getRootElement();
    if (root == null) {
      throw new DocumentOperationException("The document has no root element", null);
    }
    return root;
  }

  /**
   * @param dialog The dialog closed with OK.
   * @param systemId The system ID of the document, may be <code>null</code>.
   * @return The location given, relative to the document.
   * @throws DocumentOperationException When it is not a URL.
   */
  static String location(AssociationDialog dialog, String systemId) throws DocumentOperationException {
    try {
      URL url = dialog.getURL();
      return systemId != null ? URLUtil.makeRelative(new URL(systemId), url) : url.toString();
    } catch (MalformedURLException e) {
      throw new DocumentOperationException("Not a URL", e);
    }
  }

  /**
   * Inserts a node just before the root element and selects it.
   * 
   * @param session The edit session.
   * @param selection The selection.
   * @param node The node.
   * @throws DocumentOperationException When there is no root element.
   */
  static void insertBeforeRoot(EditSession session, GridSelectionModel selection, ModelNode node)
      throws DocumentOperationException {
    ModelNode root = rootOf(session);
    ModelNode documentNode = root.getParent();
    session.insertNode(documentNode, documentNode.getChildren().indexOf(root), node);
    selection.setSelection(new ModelNode[] {node});
  }
}
