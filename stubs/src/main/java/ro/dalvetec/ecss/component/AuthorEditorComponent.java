// Stand-in for the visual editing component (the engine cannot be had here): it holds the
// document controller and the caret.
package ro.dalvetec.ecss.component;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The visual editing component of a document.
 */
public class AuthorEditorComponent {

  private final AuthorDocumentController controller;
  private AuthorNode caretNode;

  /**
   * @param controller The controller of the edited document.
   */
  public AuthorEditorComponent(AuthorDocumentController controller) {
    this.controller = controller;
  }

  /**
   * @return The controller of the edited document.
   */
  public AuthorDocumentController getController() {
    return controller;
  }

  /**
   * Moves the caret into a node and tells the listeners.
   *
   * @param node The node.
   */
  public void select(AuthorNode node) {
    caretNode = node;
    controller.fireCaretMoved(node);
  }

  /**
   * @return The node that holds the caret, <code>null</code> if none.
   */
  public AuthorNode getCaretNode() {
    return caretNode;
  }
}
