package com.valtevik.editor.editors.author.tree;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drags the selected nodes of a tree as the local selection.
 */
public class TreeDragListener extends DragSourceAdapter {

  /**
   * The viewer dragged from.
   */
  private final TreeViewer viewer;

  /**
   * Constructor.
   * 
   * @param viewer The viewer dragged from.
   */
  public TreeDragListener(TreeViewer viewer) {
    this.viewer = viewer;
  }

  @Override
  public void dragStart(DragSourceEvent event) {
    event.doit = !viewer.getSelection().isEmpty();
    LocalSelectionTransfer.getTransfer().setSelection(viewer.getSelection());
  }

  @Override
  public void dragSetData(DragSourceEvent event) {
    event.data = LocalSelectionTransfer.getTransfer().getSelection();
  }

  @Override
  public void dragFinished(DragSourceEvent event) {
    LocalSelectionTransfer.getTransfer().setSelection(null);
  }
}
