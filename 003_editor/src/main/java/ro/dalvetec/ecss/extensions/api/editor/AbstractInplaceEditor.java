package ro.dalvetec.ecss.extensions.api.editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.exml.view.graphics.Point;
import ro.dalvetec.exml.view.graphics.Rectangle;

/**
 * Base of the in-place editors: keeps the listeners and fires the editing events to them.
 */
public abstract class AbstractInplaceEditor {

  /**
   * The listeners.
   */
  private final List<InplaceEditingListener> listeners = new CopyOnWriteArrayList<InplaceEditingListener>();

  /**
   * @param listener The listener to add.
   */
  public void addEditingListener(InplaceEditingListener listener) {
    listeners.add(listener);
  }

  /**
   * @param listener The listener to remove.
   */
  public void removeEditingListener(InplaceEditingListener listener) {
    listeners.remove(listener);
  }

  /**
   * @param e The value given and whether it is committed.
   */
  protected void fireEditingStopped(EditingEvent e) {
    for (InplaceEditingListener l : listeners) {
      l.editingStopped(e);
    }
  }

  /**
   * Tells that editing was canceled.
   */
  protected void fireEditingCanceled() {
    for (InplaceEditingListener l : listeners) {
      l.editingCanceled();
    }
  }

  /**
   * @param e The value to commit.
   */
  protected void fireCommitValue(EditingEvent e) {
    for (InplaceEditingListener l : listeners) {
      l.commitValue(e);
    }
  }

  /**
   * Tells that the value was changed in the editor.
   */
  protected void fireEditingOccured() {
    for (InplaceEditingListener l : listeners) {
      l.editingOccured();
    }
  }

  /**
   * Asks to edit the next location.
   */
  protected void fireNextEditLocationRequested() {
    for (InplaceEditingListener l : listeners) {
      l.nextEditLocationRequested();
    }
  }

  /**
   * Asks to edit the previous location.
   */
  protected void firePreviousEditLocationRequested() {
    for (InplaceEditingListener l : listeners) {
      l.previousEditLocationRequested();
    }
  }

  /**
   * Builds the editor component.
   *
   * @param context The editing context.
   * @param proposedSize The proposed bounds, updated with the bounds the editor wants.
   * @param locationHint Where the editor should start, can be <code>null</code>.
   * @return The editor component.
   */
  public abstract Object getEditorComponent(AuthorInplaceContext context, Rectangle proposedSize, Point locationHint);

  /**
   * @return The value given by the editor.
   */
  public abstract Object getValue();

  /**
   * Stops editing and commits the value.
   */
  public abstract void stopEditing();

  /**
   * Commits the value while editing goes on.
   */
  public abstract void commitValue();

  /**
   * Cancels editing.
   */
  public abstract void cancelEditing();

  /**
   * @return The area to scroll into view, <code>null</code> for none.
   */
  public abstract Rectangle getScrollRectangle();

  /**
   * Gives the focus to the editor.
   */
  public void requestFocus() {
  }

  /**
   * Updates an editor already built from a new context.
   *
   * @param context The new editing context.
   */
  public void refresh(AuthorInplaceContext context) {
  }

  /**
   * @return The description of the editor.
   */
  public abstract String getDescription();
}
