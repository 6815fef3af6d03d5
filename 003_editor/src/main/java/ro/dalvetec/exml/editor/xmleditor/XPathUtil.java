package ro.dalvetec.exml.editor.xmleditor;

import ro.dalvetec.exml.model.ModelNode;

/**
 * XPath expressions of the grid's nodes.
 */
public class XPathUtil {

  /**
   * @param node A node, may be <code>null</code>.
   * @param forTopLevelDocument <code>true</code> for a path from the top document.
   * @param position The caret position in the text, not used by the grid.
   * @return The path of the node from the root, each step with its index among its siblings of
   * the same name (e.g. "/book[1]/chapter[2]/@id"); <code>null</code> for no node.
   */
  public static String computeXPath(ModelNode node, boolean forTopLevelDocument, int position) {
    if (node == null || node.getType() == ModelNode.DOCUMENT) {
      return node == null ? null : "/";
    }
    StringBuilder path = new StringBuilder();
    for (ModelNode n = node; n != null && n.getType() != ModelNode.DOCUMENT; n = n.getParent()) {
      String step;
      if (n.getType() == ModelNode.ATTRIBUTE) {
        step = "@" + n.getName();
      } else {
        String test = n.getType() == ModelNode.ELEMENT ? n.getName()
            : n.getType() == ModelNode.COMMENT ? "comment()"
            : n.getType() == ModelNode.PI ? "processing-instruction('" + n.getName() + "')" : "text()";
        int index = 1;
        for (ModelNode sibling : n.getParent().getChildren()) {
          if (sibling == n) {
            break;
          }
          if (sibling.getType() == n.getType() && (n.getType() != ModelNode.ELEMENT && n.getType() != ModelNode.PI
              || sibling.getName().equals(n.getName()))) {
            index++;
          }
        }
        step = test + "[" + index + "]";
      }
      path.insert(0, "/" + step);
    }
    return path.toString();
  }
}
