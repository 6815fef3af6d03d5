// Stand-in for the visual editing core's selection follower (the engine cannot be had here).
package ro.dalvetec.ecss.component.ui.selection;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.component.AuthorListenerAdapter;
import ro.dalvetec.ecss.component.ui.actions.context.ActionContext;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.AuthorCaretEvent;

/**
 * Follows the caret of a component and hands the nodes that hold it to {@link #selectNodes}.
 */
public abstract class SelectionUpdater {

  /**
   * @param context The action context, may be <code>null</code>.
   * @param component The component followed.
   */
  public SelectionUpdater(ActionContext context, AuthorEditorComponent component) {
    if (component.getController() != null) {
      AuthorListenerAdapter listener = new AuthorListenerAdapter(null, component) {
        @Override
        public void caretMoved(AuthorCaretEvent event) {
          if (event.getCaretNode() instanceof DomNode) {
            selectNodes(new DomNode[] {(DomNode) event.getCaretNode()});
          }
        }
      };
      listener.setEnabled(true);
      component.getController().addDocumentListener(listener);
    }
  }

  /**
   * @param nodes The nodes that hold the caret.
   */
  protected abstract void selectNodes(DomNode[] nodes);
}
