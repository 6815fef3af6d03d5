// Stand-in for the visual editing component (the engine cannot be had here): it holds the
// document controller and the caret.
package ro.dalvetec.ecss.component;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The visual editing component of a document.
 */
public interface AuthorEditorComponent {

  /**
   * @return The controller of the edited document.
   */
  AuthorDocumentController getController();

  /**
   * Moves the caret into a node and tells the listeners.
   *
   * @param node The node.
   */
  default void select(AuthorNode node) {
    getController().fireCaretMoved(node);
  }

  /**
   * @return The node that holds the caret, <code>null</code> if none.
   */
  default AuthorNode getCaretNode() {
    return getController().getCaretNode();
  }
}
