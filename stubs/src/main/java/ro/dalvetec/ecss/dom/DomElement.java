// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.dalvetec.ecss.extensions.api.node.AttrValue;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * An element: name, attributes in document order, child elements and text.
 */
public class DomElement extends DomNode implements AuthorElement {

  private final String name;
  final Map<String, String> attributes = new LinkedHashMap<String, String>();
  final List<AuthorNode> children = new ArrayList<AuthorNode>();
  final StringBuilder text = new StringBuilder();
  /** Where the element was in the text read: start, end of the start tag, start of the end tag, end. */
  int begin, startTagEnd, endTagBegin, end, lastChildEnd;
  /** The text before the element and the text after its last child, as read. */
  String leadingText = "", trailingText = "";
  boolean original, selfClosing, attributesChanged;

  /**
   * @param name The element name.
   */
  public DomElement(String name) {
    this.name = name;
  }

  @Override
  public int getType() {
    return NODE_TYPE_ELEMENT;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public AttrValue getAttribute(String attrName) {
    String value = attributes.get(attrName);
    return value == null ? null : new AttrValue(value);
  }

  @Override
  public List<AuthorNode> getContentNodes() {
    return children;
  }

  @Override
  public String getTextContent() {
    StringBuilder sb = new StringBuilder(text);
    for (AuthorNode child : children) {
      sb.append(((DomElement) child).getTextContent());
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return name + attributes;
  }
}
