// Stand-in for the grid engine's component (the engine cannot be had here): it lists the nodes of
// the document, one a line with its attributes, and paints the selection in the colours it is given.
package com.valtevik.editor.editors.grid;

import com.valtevik.editor.editors.xsd.host.HostComponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.UndoManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

import ro.dalvetec.exml.grid.control.GridController;
import ro.dalvetec.exml.grid.control.GridSelectionModel;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * The grid of a document.
 */
public class GridComponent extends Canvas implements HostComponent {

  private final GridController controller;
  private final GridSelectionModel selectionModel;
  private final String systemId;
  /**
   * The colours set, by role.
   */
  private final Map<String, RGB> colors = new HashMap<String, RGB>();

  /**
   * Constructor.
   * 
   * @param parent The parent.
   * @param controller The controller.
   * @param selectionModel The selection model.
   * @param systemId The system ID of the document.
   */
  public GridComponent(Composite parent, GridController controller, GridSelectionModel selectionModel, String systemId) {
    super(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.DOUBLE_BUFFERED);
    this.controller = controller;
    this.selectionModel = selectionModel;
    this.systemId = systemId;
    addPaintListener(e -> paint(e.gc));
    controller.getEditSession().addUndoableEditListener(e -> redraw());
  }

  public GridController getController() {
    return controller;
  }

  public String getSystemId() {
    return systemId;
  }

  public UndoManager getUndoManager() {
    return controller.getEditSession().getUndoManager();
  }

  /**
   * @param document The document shown.
   * @param reset <code>true</code> to clear the selection.
   */
  public void setDocument(XmlDocumentModel document, boolean reset) {
    controller.getEditSession().setDocument(document);
    if (reset) {
      selectionModel.clearSelection();
    }
    redraw();
  }

  /**
   * @return The origin of the view: how far it is scrolled.
   */
  public Point getOrigin() {
    return new Point(getHorizontalBar() == null ? 0 : getHorizontalBar().getSelection(),
        getVerticalBar() == null ? 0 : getVerticalBar().getSelection());
  }

  public boolean isFocusOwnerHost() {
    return isFocusControl();
  }

  /**
   * Printing is the engine's; the stand-in prints nothing.
   */
  public void print() {
  }

  private void paint(GC gc) {
    XmlDocumentModel doc = controller.getEditSession().getDocument();
    if (doc == null) {
      return;
    }
    List<ModelNode> selected = selectionModel.getSelection() == null ? List.of()
        : Arrays.asList(selectionModel.getSelection().getNodes());
    int[] y = {0};
    paint(gc, doc.getDocumentNode(), 0, y, selected);
  }

  private void paint(GC gc, ModelNode node, int depth, int[] y, List<ModelNode> selected) {
    for (ModelNode child : node.getChildren()) {
      RGB rgb = colors.get(selected.contains(child) ? "selection" : "background");
      Color bg = rgb == null ? null : new Color(getDisplay(), rgb);
      if (bg != null) {
        gc.setBackground(bg);
      }
      StringBuilder line = new StringBuilder("  ".repeat(depth) + (child.getName() != null ? child.getName() + " " : ""));
      for (ModelNode attribute : child.getAttributes()) {
        line.append(attribute.getName()).append("=\"").append(attribute.getValue()).append("\" ");
      }
      gc.drawText(line + (child.getValue() != null ? child.getValue().strip() : ""), 2, y[0] * 18, bg == null);
      y[0]++;
      if (bg != null) {
        bg.dispose();
      }
      paint(gc, child, depth + 1, y, selected);
    }
  }

  private void setColor(String role, RGB rgb) {
    colors.put(role, rgb);
    redraw();
  }

  public void setSelectionColor(RGB rgb) { setColor("selection", rgb); }
  public void setCurrentSelectionColor(RGB rgb) { setColor("current.selection", rgb); }
  public void setBorderColor(RGB rgb) { setColor("border", rgb); }
  public void setBackgroundColor(RGB rgb) { setColor("background", rgb); }
  public void setForegroundColor(RGB rgb) { setColor("foreground", rgb); }
  public void setUnselectedColumnColorStart1(RGB rgb) { setColor("unselected.column.start1", rgb); }
  public void setUnselectedColumnColorEnd1(RGB rgb) { setColor("unselected.column.end1", rgb); }
  public void setUnselectedColumnColorStart2(RGB rgb) { setColor("unselected.column.start2", rgb); }
  public void setUnselectedColumnColorEnd2(RGB rgb) { setColor("unselected.column.end2", rgb); }
  public void setSelectedColumnColorStart1(RGB rgb) { setColor("selected.column.start1", rgb); }
  public void setSelectedColumnColorEnd1(RGB rgb) { setColor("selected.column.end1", rgb); }
  public void setSelectedColumnColorStart2(RGB rgb) { setColor("selected.column.start2", rgb); }
  public void setSelectedColumnColorEnd2(RGB rgb) { setColor("selected.column.end2", rgb); }
  public void setCurrentSelectedColumnColorStart1(RGB rgb) { setColor("current.selected.column.start1", rgb); }
  public void setCurrentSelectedColumnColorEnd1(RGB rgb) { setColor("current.selected.column.end1", rgb); }
  public void setCurrentSelectedColumnColorStart2(RGB rgb) { setColor("current.selected.column.start2", rgb); }
  public void setCurrentSelectedColumnColorEnd2(RGB rgb) { setColor("current.selected.column.end2", rgb); }
  public void setUnselectedRowColor(RGB rgb) { setColor("unselected.row", rgb); }
  public void setSelectedRowColor(RGB rgb) { setColor("selected.row", rgb); }
  public void setCurrentSelectedRowColor(RGB rgb) { setColor("current.selected.row", rgb); }

  /**
   * @param role The role of a colour, e.g. "selection" or "background".
   * @return The colour set for it, <code>null</code> when none was.
   */
  public RGB getColor(String role) {
    return colors.get(role);
  }
}
