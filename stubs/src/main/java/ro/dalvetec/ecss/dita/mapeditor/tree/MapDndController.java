// Stand-in for the editor core's DITA map drag and drop (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.component.ui.selection.SelectionUpdater;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;

/**
 * Moves map nodes dropped in the map tree.
 */
public class MapDndController {

  private final AuthorEditorComponent component;
  private MapTreeModel treeModel;

  /**
   * @param component The component that holds the map.
   * @param selectionUpdater Follows the selection; not used by this stand-in.
   * @param dropHandler The extension's drop handler; not used by this stand-in.
   */
  public MapDndController(AuthorEditorComponent component, SelectionUpdater selectionUpdater,
      DITAMapTreeDropHandler dropHandler) {
    this.component = component;
  }

  /**
   * @param treeModel The model of the tree.
   */
  public void setTreeModel(MapTreeModel treeModel) {
    this.treeModel = treeModel;
  }

  /**
   * Moves nodes of the edited map as last children of a node or after it. Nodes of other maps, the
   * map element and nodes that hold the target are not moved.
   *
   * @param nodes The nodes.
   * @param target The node dropped on.
   * @param asChild <code>true</code> to move them into it, <code>false</code> after it.
   * @return <code>true</code> if a node was moved.
   */
  public boolean moveNodes(AuthorNode[] nodes, AuthorElement target, boolean asChild) {
    boolean moved = false;
    Object document = component.getController().getAuthorDocumentNode();
    for (int i = nodes.length - 1; i >= 0; i--) {
      AuthorNode node = nodes[i];
      boolean holdsTarget = false;
      for (AuthorNode n = target; n != null; n = n.getParent()) {
        holdsTarget |= n == node;
      }
      if (node instanceof DomElement && node.getOwnerDocument() == document && target.getOwnerDocument() == document
          && node.getParent() != document && !holdsTarget && (asChild || target.getParent() != document)) {
        component.getController().deleteNode((DomElement) node);
        DomElement parent = (DomElement) (asChild ? target : target.getParent());
        int index = asChild ? -1 : parent.getContentNodes().indexOf(target) + 1;
        component.getController().insertNode(parent, index, (DomElement) node);
        moved = true;
      }
    }
    return moved;
  }
}
