// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.ecss.dita.reference.keyref;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Resolves references to topics.
 */
public class KeyrefResolver {

  /**
   * Tells which map nodes are related to the path through which a topic was opened.
   */
  public interface PathResolver {
    /**
     * @param topicUrl The topic.
     * @param node A node that refers to it.
     * @return <code>true</code> if the node is on the path.
     */
    boolean isRelated(URL topicUrl, AuthorNode node);
  }

  /**
   * @param topicUrl The topic.
   * @param nodes The nodes that refer to it.
   * @param pathResolver The resolver, <code>null</code> to keep all.
   * @return The related nodes, all of them when none is related.
   */
  public static List<AuthorNode> filterRelatedNodes(URL topicUrl, List<?> nodes, PathResolver pathResolver) {
    List<AuthorNode> related = new ArrayList<AuthorNode>();
    for (Object node : nodes) {
      if (pathResolver == null || pathResolver.isRelated(topicUrl, (AuthorNode) node)) {
        related.add((AuthorNode) node);
      }
    }
    if (related.isEmpty()) {
      for (Object node : nodes) {
        related.add((AuthorNode) node);
      }
    }
    return related;
  }
}
