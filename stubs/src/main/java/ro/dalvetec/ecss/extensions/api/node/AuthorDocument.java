// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.node;

/**
 * A document.
 */
public interface AuthorDocument extends AuthorNode {

  /**
   * @return The root element.
   */
  AuthorElement getRootElement();

  /**
   * @return The system ID of the document.
   */
  String getSystemID();
}
