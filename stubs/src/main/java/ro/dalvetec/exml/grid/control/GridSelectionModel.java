// Stand-in for the grid engine's selection model (the engine cannot be had here).
package ro.dalvetec.exml.grid.control;

import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.model.ModelNode;

/**
 * Holds the selection of the grid and tells the edit session's listeners of its changes.
 */
public class GridSelectionModel {

  private final EditSession editSession;
  private GridSelection selection;

  public GridSelectionModel(EditSession editSession) {
    this.editSession = editSession;
  }

  public EditSession getEditSession() {
    return editSession;
  }

  public GridSelection getSelection() {
    return selection;
  }

  public void setSelection(ModelNode[] nodes) {
    selection = new GridSelection(nodes);
    editSession.fireSelectionChanged(nodes);
  }

  public void clearSelection() {
    selection = null;
    editSession.fireSelectionChanged(new ModelNode[0]);
  }
}
