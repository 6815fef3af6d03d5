// Stand-in for the grid engine's edit type (the engine cannot be had here).
package ro.dalvetec.exml.grid.edit;

import javax.swing.undo.UndoableEdit;

/**
 * An undoable edit of the grid's document that is applied when it is posted to the edit session.
 */
public interface GridEdit extends UndoableEdit {

  /**
   * Makes the change the first time.
   */
  void apply();
}
