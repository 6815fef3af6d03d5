// Stand-in for the editor core's maps manager actions (the engine cannot be had here).
package ro.dalvetec.ecss.component.ui.maps.actions;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The tree on whose selected nodes the maps manager's actions work.
 */
public interface ActionsTree {

  /**
   * @param topMost <code>true</code> to leave out the nodes whose ancestors are selected.
   * @return The selected nodes.
   */
  AuthorNode[] getSelectedNodes(boolean topMost);

  /**
   * @return The first selected node, <code>null</code> if none.
   */
  AuthorNode getFirstSelectedNode();
}
