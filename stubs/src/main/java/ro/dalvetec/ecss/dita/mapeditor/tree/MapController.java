// Stand-in for the editor core's DITA map controller (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import java.util.Map;
import java.util.WeakHashMap;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Keeps the texts given to map nodes and tells when nodes change.
 */
public class MapController {

  private final Map<AuthorNode, String> texts = new WeakHashMap<AuthorNode, String>();
  private boolean filtering;

  /**
   * @param node A node.
   * @param text The text shown for it.
   */
  public void setNodeText(AuthorNode node, String text) {
    texts.put(node, text);
    fireNodesChanged(new AuthorNode[] {node});
  }

  /**
   * @param node A node.
   * @return The text given to it, <code>null</code> if none.
   */
  public String getNodeText(AuthorNode node) {
    return texts.get(node);
  }

  /** Starts filtering the nodes. */
  public void startFiltering() {
    filtering = true;
  }

  /**
   * @return <code>true</code> while filtering.
   */
  public boolean isFiltering() {
    return filtering;
  }

  /** Forgets the texts and stops filtering. */
  public void reset() {
    texts.clear();
    filtering = false;
  }

  /**
   * Tells that nodes changed. Does nothing unless overridden.
   *
   * @param nodes The nodes.
   */
  public void fireNodesChanged(AuthorNode[] nodes) {
  }

  /** Releases the controller. */
  public void dispose() {
    texts.clear();
  }
}
