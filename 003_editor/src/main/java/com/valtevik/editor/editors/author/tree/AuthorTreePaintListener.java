package com.valtevik.editor.editors.author.tree;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

import ro.dalvetec.ecss.component.AuthorEditorComponent;

/**
 * Marks, in a tree of document nodes, the item of the node that holds the caret of the editing
 * component: a bar before its text.
 */
public class AuthorTreePaintListener implements Listener {

  /**
   * The component whose caret is marked.
   */
  private final AuthorEditorComponent component;

  /**
   * Constructor.
   * 
   * @param component The component whose caret is marked.
   */
  public AuthorTreePaintListener(AuthorEditorComponent component) {
    this.component = component;
  }

  /**
   * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
   */
  @Override
  public void handleEvent(Event event) {
    if (event.item instanceof TreeItem && event.item.getData() != null
        && event.item.getData() == component.getCaretNode()) {
      Rectangle bounds = ((TreeItem) event.item).getTextBounds(0);
      event.gc.setBackground(event.display.getSystemColor(SWT.COLOR_LIST_SELECTION));
      event.gc.fillRectangle(bounds.x - 2, bounds.y, 2, bounds.height);
    }
  }
}
