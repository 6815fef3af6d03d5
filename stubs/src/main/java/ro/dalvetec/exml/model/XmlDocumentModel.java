// Stand-in for the grid engine's document model (the engine cannot be had here).
package ro.dalvetec.exml.model;

/**
 * A document shown in the grid: its document node and system ID.
 */
public class XmlDocumentModel {

  /**
   * The document node, whose value is the XML declaration (or <code>null</code>).
   */
  private final ModelNode documentNode = new ModelNode(ModelNode.DOCUMENT, null, null);
  /**
   * The system ID.
   */
  private final String systemId;

  /**
   * Constructor.
   * 
   * @param systemId The system ID.
   */
  public XmlDocumentModel(String systemId) {
    this.systemId = systemId;
  }

  public ModelNode getDocumentNode() {
    return documentNode;
  }

  public String getSystemId() {
    return systemId;
  }

  /**
   * @return The root element, <code>null</code> when there is none.
   */
  public ModelNode getRootElement() {
    for (ModelNode child : documentNode.getChildren()) {
      if (child.getType() == ModelNode.ELEMENT) {
        return child;
      }
    }
    return null;
  }
}
