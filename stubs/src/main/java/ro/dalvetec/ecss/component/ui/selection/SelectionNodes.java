// Stand-in for the visual editing core's selection helpers (the engine cannot be had here).
package ro.dalvetec.ecss.component.ui.selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Helpers for selected nodes.
 */
public class SelectionNodes {

  /**
   * @param nodes Nodes.
   * @return The nodes that have no ancestor among the others, in their order.
   */
  public static AuthorNode[] topMostNodes(AuthorNode[] nodes) {
    List<AuthorNode> all = Arrays.asList(nodes);
    List<AuthorNode> top = new ArrayList<AuthorNode>();
    for (AuthorNode node : nodes) {
      AuthorNode p = node.getParent();
      while (p != null && !all.contains(p)) {
        p = p.getParent();
      }
      if (p == null) {
        top.add(node);
      }
    }
    return top.toArray(new AuthorNode[0]);
  }
}
