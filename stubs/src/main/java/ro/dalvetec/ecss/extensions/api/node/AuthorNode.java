// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.node;

import java.net.URL;

/**
 * A node of a document.
 */
public interface AuthorNode {

  /** The type of an element. */
  int NODE_TYPE_ELEMENT = 0;

  /** The type of a document. */
  int NODE_TYPE_DOCUMENT = 1;

  /**
   * @return The type of the node.
   */
  int getType();

  /**
   * @return The name of the node: the element name or "#document".
   */
  String getName();

  /**
   * @return The parent, <code>null</code> for a document.
   */
  AuthorNode getParent();

  /**
   * @return The document that holds the node.
   */
  AuthorDocument getOwnerDocument();

  /**
   * @return The offset of the node in the text of its document.
   */
  int getStartOffset();

  /**
   * @return The URL against which the references of the node are resolved.
   */
  URL getXMLBaseURL();
}
