package ro.dalvetec.exml.editor.xmleditor.grid;

import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.exml.editor.Anchor;
import ro.dalvetec.exml.editor.xmleditor.XMLAnchor;
import ro.dalvetec.exml.grid.control.GridController;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * Converts between the grid's nodes and XML anchors.
 */
public class GridAnchorUtil {

  /**
   * @param controller The controller of the grid.
   * @param anchor An anchor.
   * @return The element of the anchor, <code>null</code> when the document has none there.
   */
  public static ModelNode toNode(GridController controller, XMLAnchor anchor) {
    XmlDocumentModel document = controller.getEditSession().getDocument();
    ModelNode node = document == null ? null : document.getDocumentNode();
    for (int index : anchor.getPath()) {
      List<ModelNode> elements = elements(node);
      if (index >= elements.size()) {
        return null;
      }
      node = elements.get(index);
    }
    return node;
  }

  /**
   * @param controller The controller of the grid.
   * @return The anchor of the element of the first selected node, <code>null</code> when nothing
   * is selected.
   */
  public static Anchor getCaretAnchor(GridController controller) {
    if (controller.getSelection() == null || controller.getSelection().getNodes().length == 0) {
      return null;
    }
    ModelNode node = controller.getSelection().getNodes()[0];
    while (node != null && node.getType() != ModelNode.ELEMENT) {
      node = node.getParent();
    }
    List<Integer> path = new ArrayList<Integer>();
    for (; node != null && node.getType() == ModelNode.ELEMENT; node = node.getParent()) {
      path.add(0, elements(node.getParent()).indexOf(node));
    }
    return path.isEmpty() ? null : new XMLAnchor(path.stream().mapToInt(Integer::intValue).toArray());
  }

  /**
   * @param node A node.
   * @return Its element children.
   */
  private static List<ModelNode> elements(ModelNode node) {
    List<ModelNode> elements = new ArrayList<ModelNode>();
    for (ModelNode child : node.getChildren()) {
      if (child.getType() == ModelNode.ELEMENT) {
        elements.add(child);
      }
    }
    return elements;
  }
}
