// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
/**
 * A change of the structure below a node.
 */
public class StructureChangeEvent extends NodeChangeEvent {

  /** @param node The node. */
  public StructureChangeEvent(DomNode node) {
    super(node);
  }
}
