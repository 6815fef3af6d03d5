// Stand-in for the grid engine's selection listener (the engine cannot be had here).
package ro.dalvetec.exml.grid.edit;

import ro.dalvetec.exml.model.ModelNode;

/**
 * Told when the selection of the grid changes.
 */
public interface GridSelectionListener {

  void selectionChanged(ModelNode[] newSelection);

  void selectionExtended(ModelNode[] newSelection);

  void tablesSelected(ModelNode[] selectedTables);

  void nodeSelected(ModelNode newSelection);
}
