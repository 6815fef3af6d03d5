// Stand-in for the visual editing core's document events (the engine cannot be had here).
package ro.dalvetec.ecss.dom;

import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;

/**
 * An attribute of an element changed.
 */
public class AttributeChangeEvent extends AuthorDocumentEvent {

  private final String attributeName;

  /**
   * @param owner The element.
   * @param attributeName The attribute.
   */
  public AttributeChangeEvent(DomElement owner, String attributeName) {
    super(ATTRIBUTE, owner);
    this.attributeName = attributeName;
  }

  /**
   * @return The attribute.
   */
  public String getAttributeName() {
    return attributeName;
  }

  /**
   * @return The element.
   */
  public DomNode getOwnerNode() {
    return (DomNode) getNode();
  }
}
