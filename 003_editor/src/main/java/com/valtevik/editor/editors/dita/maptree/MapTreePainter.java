package com.valtevik.editor.editors.dita.maptree;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import ro.dalvetec.ecss.conditions.ConditionsManager;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Paints the profiling of the map nodes: a line under the label of a node with its own conditions,
 * and through the label of a node that the applied profile excludes.
 */
public class MapTreePainter implements Listener {

  /**
   * The conditions.
   */
  private final ConditionsManager conditionsManager;

  /**
   * Gives the labels.
   */
  private final MapLabelProvider labelProvider;

  /**
   * The colour of the lines.
   */
  private final Color color;

  /**
   * Constructor.
   * 
   * @param conditionsManager The conditions.
   * @param labelProvider Gives the labels.
   * @param tree The tree painted.
   */
  public MapTreePainter(ConditionsManager conditionsManager, MapLabelProvider labelProvider, Tree tree) {
    this.conditionsManager = conditionsManager;
    this.labelProvider = labelProvider;
    this.color = new Color(tree.getDisplay(), 0xC0, 0x40, 0x40);
  }

  /**
   * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
   */
  @Override
  public void handleEvent(Event event) {
    if (event.item instanceof TreeItem && event.item.getData() instanceof AuthorNode) {
      AuthorNode node = (AuthorNode) event.item.getData();
      boolean excluded = conditionsManager.isExcluded(node);
      boolean own = conditionsManager.getConditions(node).stream().anyMatch(c -> !c.inherited);
      if (excluded || own) {
        Rectangle bounds = ((TreeItem) event.item).getTextBounds(0);
        int width = event.gc.textExtent(labelProvider.getText(node)).x;
        int y = excluded ? bounds.y + bounds.height / 2 : bounds.y + bounds.height - 2;
        event.gc.setForeground(color);
        event.gc.setLineStyle(excluded ? SWT.LINE_SOLID : SWT.LINE_DOT);
        event.gc.drawLine(bounds.x, y, bounds.x + width, y);
      }
    }
  }

  /**
   * Releases the colour.
   */
  public void dispose() {
    color.dispose();
  }
}
