package ro.dalvetec.exml.editor.xmleditor.grid;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.model.ModelNode;

/**
 * A location that is a node of the grid.
 */
public class GridLocationInfo extends DocumentPositionedInfo {

  /**
   * The node.
   */
  private final ModelNode node;

  /**
   * Constructor.
   * 
   * @param node The node.
   * @param systemId The system ID of its document.
   */
  public GridLocationInfo(ModelNode node, String systemId) {
    super(0, "", systemId, node.getStartLine(), node.getStartColumn());
    this.node = node;
  }

  public ModelNode getNode() {
    return node;
  }
}
