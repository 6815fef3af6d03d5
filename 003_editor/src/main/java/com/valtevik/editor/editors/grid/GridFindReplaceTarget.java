package com.valtevik.editor.editors.grid;

import com.valtevik.editor.editors.xml.EditSessionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IFindReplaceTarget;
import org.eclipse.swt.graphics.Point;

import ro.dalvetec.exml.grid.control.GridController;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * Finds text in the grid: in the names of elements and the values of attributes and texts, in
 * document order from the selected node, and replaces it in the values.
 */
public class GridFindReplaceTarget implements IFindReplaceTarget {

  /**
   * The controller of the grid.
   */
  private final GridController controller;
  /**
   * Groups a replacement into one edit.
   */
  private final EditSessionHandler editSessionHandler;
  /**
   * The text found last, <code>null</code> when none.
   */
  private String found;

  /**
   * Constructor.
   * 
   * @param controller The controller of the grid.
   * @param editSessionHandler Groups a replacement into one edit.
   */
  public GridFindReplaceTarget(GridController controller, EditSessionHandler editSessionHandler) {
    this.controller = controller;
    this.editSessionHandler = editSessionHandler;
  }

  /**
   * @return The nodes searched, in document order.
   */
  private List<ModelNode> nodes() {
    List<ModelNode> nodes = new ArrayList<ModelNode>();
    XmlDocumentModel doc = controller.getEditSession().getDocument();
    if (doc != null) {
      collect(doc.getDocumentNode(), nodes);
    }
    return nodes;
  }

  private static void collect(ModelNode parent, List<ModelNode> nodes) {
    for (ModelNode child : parent.getChildren()) {
      nodes.add(child);
      nodes.addAll(child.getAttributes());
      collect(child, nodes);
    }
  }

  /**
   * @return The first selected node, <code>null</code> for none.
   */
  private ModelNode selected() {
    return controller.getSelection() == null || controller.getSelection().getNodes().length == 0
        ? null : controller.getSelection().getNodes()[0];
  }

  /**
   * @param node A node.
   * @return The text searched in it.
   */
  private static String textOf(ModelNode node) {
    return node.getType() == ModelNode.ELEMENT ? node.getName() : String.valueOf(node.getValue());
  }

  @Override
  public boolean canPerformFind() {
    return true;
  }

  @Override
  public int findAndSelect(int widgetOffset, String findString, boolean searchForward, boolean caseSensitive, boolean wholeWord) {
    List<ModelNode> nodes = nodes();
    Pattern pattern = Pattern.compile((wholeWord ? "\\b" : "") + Pattern.quote(findString) + (wholeWord ? "\\b" : ""),
        caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    int start = nodes.indexOf(selected());
    for (int i = 1; i <= nodes.size(); i++) {
      int index = Math.floorMod(start + (searchForward ? i : -i), nodes.size());
      Matcher m = pattern.matcher(textOf(nodes.get(index)));
      if (m.find()) {
        found = m.group();
        controller.setSelection(new ModelNode[] {nodes.get(index)});
        return index;
      }
    }
    found = null;
    return -1;
  }

  @Override
  public Point getSelection() {
    return new Point(nodes().indexOf(selected()), found != null ? found.length() : 0);
  }

  @Override
  public String getSelectionText() {
    return found != null ? found : "";
  }

  @Override
  public boolean isEditable() {
    return controller.isEditable();
  }

  @Override
  public void replaceSelection(String text) {
    ModelNode node = selected();
    if (found != null && node != null && node.getType() != ModelNode.ELEMENT && node.getValue() != null) {
      editSessionHandler.beginEditSession();
      try {
        controller.getEditSession().setNodeValue(node, node.getValue().replaceFirst(Pattern.quote(found), Matcher.quoteReplacement(text)));
      } finally {
        editSessionHandler.endEditSession();
      }
      found = text;
    }
  }
}
