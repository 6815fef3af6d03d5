// Stand-in for the visual editing core's document events (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * A change of a document.
 */
public class AuthorDocumentEvent {

  /** A node was inserted. */
  public static final int INSERT = 0;
  /** A node was deleted. */
  public static final int DELETE = 1;
  /** An attribute changed. */
  public static final int ATTRIBUTE = 2;

  private final int type;
  private final AuthorNode node;

  /**
   * @param type The kind of change.
   * @param node The inserted, deleted or changed node.
   */
  public AuthorDocumentEvent(int type, AuthorNode node) {
    this.type = type;
    this.node = node;
  }

  /**
   * @return The kind of change.
   */
  public int getType() {
    return type;
  }

  /**
   * @return The inserted, deleted or changed node.
   */
  public AuthorNode getNode() {
    return node;
  }
}
