// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
/**
 * Nodes inserted into or removed from a parent.
 */
public class NodesChangeEvent extends NodeChangeEvent {

  /** @param parent The parent. */
  public NodesChangeEvent(DomNode parent) {
    super(parent);
  }
}
