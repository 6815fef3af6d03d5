// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
/**
 * A change of one node.
 */
public class NodeChangeEvent {
  private final DomNode node;

  /** @param node The node. */
  public NodeChangeEvent(DomNode node) {
    this.node = node;
  }

  /** @return The node. */
  public DomNode getNode() {
    return node;
  }
}
