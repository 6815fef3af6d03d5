// Stand-in for the editor core's DITA map nodes for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * A map node as handed to an extension.
 */
public class MapNodeInfo {

  private final MapController controller;
  private final AuthorNode node;

  /**
   * @param controller The map controller.
   * @param node The node.
   */
  public MapNodeInfo(MapController controller, AuthorNode node) {
    this.controller = controller;
    this.node = node;
  }

  /**
   * @return The node.
   */
  public AuthorNode getNode() {
    return node;
  }

  /**
   * @return The map controller.
   */
  public MapController getController() {
    return controller;
  }
}
