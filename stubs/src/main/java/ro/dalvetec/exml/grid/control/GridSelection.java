// Stand-in for the grid engine's selection (the engine cannot be had here).
package ro.dalvetec.exml.grid.control;

import ro.dalvetec.exml.model.ModelNode;

/**
 * The nodes selected in the grid.
 */
public class GridSelection {

  private final ModelNode[] nodes;

  public GridSelection(ModelNode[] nodes) {
    this.nodes = nodes;
  }

  public ModelNode[] getNodes() {
    return nodes;
  }
}
