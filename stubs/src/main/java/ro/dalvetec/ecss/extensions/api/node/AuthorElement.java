// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.node;

import java.util.List;

/**
 * An element of a document.
 */
public interface AuthorElement extends AuthorNode {

  /**
   * @param name The attribute name.
   * @return The value, <code>null</code> when the attribute is not set.
   */
  AttrValue getAttribute(String name);

  /**
   * @return The child elements.
   */
  List<AuthorNode> getContentNodes();

  /**
   * @return The text of the element and its descendants.
   */
  String getTextContent();
}
