// Stand-in for the visual editing core's caret events (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The caret moved into a node.
 */
public class AuthorCaretEvent {

  private final AuthorNode caretNode;

  /**
   * @param caretNode The node that holds the caret.
   */
  public AuthorCaretEvent(AuthorNode caretNode) {
    this.caretNode = caretNode;
  }

  /**
   * @return The node that holds the caret.
   */
  public AuthorNode getCaretNode() {
    return caretNode;
  }
}
