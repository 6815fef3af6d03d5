package com.valtevik.editor.editors.grid.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.grid.GridComponent;

import java.util.Map;

import javax.swing.undo.UndoManager;

import org.eclipse.ui.texteditor.ITextEditorActionConstants;

import ro.dalvetec.exml.grid.control.GridController;

/**
 * The actions of the grid page: undo and redo of its edits.
 */
public class GridActionRegistry {

  /**
   * The grid.
   */
  private final GridComponent gridComponent;
  /**
   * Undoes the last edit.
   */
  private final DitaMapAction undoAction;
  /**
   * Redoes the last edit undone.
   */
  private final DitaMapAction redoAction;

  /**
   * Constructor.
   * 
   * @param controller The controller of the grid.
   * @param gridComponent The grid.
   */
  public GridActionRegistry(GridController controller, GridComponent gridComponent) {
    this.gridComponent = gridComponent;
    undoAction = new DitaMapAction("Undo", "Edit") {
      @Override
      protected void perform() {
        if (undoManager().canUndo()) {
          undoManager().undo();
        }
        changed();
      }
    };
    redoAction = new DitaMapAction("Redo", "Edit") {
      @Override
      protected void perform() {
        if (undoManager().canRedo()) {
          undoManager().redo();
        }
        changed();
      }
    };
    controller.getEditSession().addUndoableEditListener(e -> updateActions());
  }

  /**
   * @return The undo manager of the grid.
   */
  private UndoManager undoManager() {
    return gridComponent.getUndoManager();
  }

  /**
   * Shows the document changed by an undo or redo.
   */
  private void changed() {
    gridComponent.redraw();
    updateActions();
  }

  /**
   * Enables the actions that can run.
   */
  public void updateActions() {
    undoAction.setEnabled(undoManager().canUndo());
    redoAction.setEnabled(undoManager().canRedo());
  }

  /**
   * @param actions Gets the actions, by the ID of their common command.
   */
  public void fillCommonActions(Map<String, DitaMapAction> actions) {
    actions.put(ITextEditorActionConstants.UNDO, undoAction);
    actions.put(ITextEditorActionConstants.REDO, redoAction);
  }
}
