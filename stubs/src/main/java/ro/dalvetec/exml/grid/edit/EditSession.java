// Stand-in for the grid engine's edit session (the engine cannot be had here).
package ro.dalvetec.exml.grid.edit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * The edits of one grid document: edits posted between {@link #beginEdit()} and
 * {@link #endEdit()} are undone together; the undo manager keeps them.
 */
public class EditSession extends UndoableEditSupport {

  private final UndoManager undoManager = new UndoManager();
  private final List<GridSelectionListener> selectionListeners = new ArrayList<GridSelectionListener>();
  private XmlDocumentModel document;
  private String documentType;

  /**
   * Constructor.
   * 
   * @param undoLimit The number of edits that can be undone.
   */
  public EditSession(int undoLimit) {
    undoManager.setLimit(undoLimit);
    addUndoableEditListener(undoManager);
  }

  public UndoManager getUndoManager() {
    return undoManager;
  }

  public XmlDocumentModel getDocument() {
    return document;
  }

  public void setDocument(XmlDocumentModel document) {
    this.document = document;
  }

  public String getDocumentType() {
    return documentType;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  /**
   * Starts a group of edits undone together.
   */
  public void beginEdit() {
    beginUpdate();
  }

  /**
   * Ends the group started by {@link #beginEdit()}.
   */
  public void endEdit() {
    endUpdate();
  }

  /**
   * Applies a {@link GridEdit} and records the edit.
   */
  @Override
  public synchronized void postEdit(UndoableEdit e) {
    if (e instanceof GridEdit) {
      ((GridEdit) e).apply();
    }
    super.postEdit(e);
  }

  /**
   * Inserts a node as an undoable edit.
   * 
   * @param parent The parent.
   * @param index The index among its children.
   * @param node The node.
   */
  public void insertNode(final ModelNode parent, final int index, final ModelNode node) {
    class InsertEdit extends AbstractUndoableEdit implements GridEdit {
      @Override
      public void apply() {
        parent.insertChild(index, node);
      }
      @Override
      public void undo() {
        super.undo();
        parent.removeChild(node);
      }
      @Override
      public void redo() {
        super.redo();
        apply();
      }
    }
    postEdit(new InsertEdit());
  }

  /**
   * Sets the value of a node as an undoable edit.
   * 
   * @param node The node.
   * @param value The new value.
   */
  public void setNodeValue(final ModelNode node, final String value) {
    final String old = node.getValue();
    class ValueEdit extends AbstractUndoableEdit implements GridEdit {
      @Override
      public void apply() {
        node.setValue(value);
      }
      @Override
      public void undo() {
        super.undo();
        node.setValue(old);
      }
      @Override
      public void redo() {
        super.redo();
        apply();
      }
    }
    postEdit(new ValueEdit());
  }

  public void addSelectionListener(GridSelectionListener listener) {
    selectionListeners.add(listener);
  }

  /**
   * @param selection The new selection, told to the listeners.
   */
  public void fireSelectionChanged(ModelNode[] selection) {
    for (GridSelectionListener l : new ArrayList<GridSelectionListener>(selectionListeners)) {
      l.selectionChanged(selection);
    }
  }
}
