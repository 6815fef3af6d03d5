// Stand-in for a node of the grid engine's document model (the engine cannot be had here).
package ro.dalvetec.exml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the grid's document model: the document, an element, an attribute, a text, a CDATA
 * section, a comment, a processing instruction or the DOCTYPE.
 */
public class ModelNode {

  public static final int DOCUMENT = 0;
  public static final int ELEMENT = 1;
  public static final int ATTRIBUTE = 2;
  public static final int TEXT = 3;
  public static final int CDATA = 4;
  public static final int COMMENT = 5;
  public static final int PI = 6;
  public static final int DOCTYPE = 7;

  /**
   * The kind of node, one of the constants.
   */
  private final int type;
  /**
   * The name: of the element, attribute, PI target or DOCTYPE root.
   */
  private final String name;
  /**
   * The value: text, attribute value, PI data, DOCTYPE identifiers, the document's XML declaration.
   */
  private String value;
  /**
   * The parent, <code>null</code> for the document.
   */
  private ModelNode parent;
  /**
   * The children, in document order.
   */
  private final List<ModelNode> children = new ArrayList<ModelNode>();
  /**
   * The attributes of an element, in document order.
   */
  private final List<ModelNode> attributes = new ArrayList<ModelNode>();
  /**
   * The start and end of the node in the text it was read from, 1-based lines and columns.
   */
  private int startLine, startColumn, endLine, endColumn;

  /**
   * Constructor.
   * 
   * @param type The kind of node.
   * @param name The name, may be <code>null</code>.
   * @param value The value, may be <code>null</code>.
   */
  public ModelNode(int type, String name, String value) {
    this.type = type;
    this.name = name;
    this.value = value;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public ModelNode getParent() {
    return parent;
  }

  public List<ModelNode> getChildren() {
    return children;
  }

  public List<ModelNode> getAttributes() {
    return attributes;
  }

  /**
   * @param index The place among the children.
   * @param child The child to insert.
   */
  public void insertChild(int index, ModelNode child) {
    child.parent = this;
    children.add(index, child);
  }

  /**
   * @param child The child to add last.
   */
  public void addChild(ModelNode child) {
    insertChild(children.size(), child);
  }

  /**
   * @param child A child.
   * @return The index it had, -1 when it is not a child.
   */
  public int removeChild(ModelNode child) {
    int index = children.indexOf(child);
    if (index != -1) {
      children.remove(index);
      child.parent = null;
    }
    return index;
  }

  /**
   * @param attribute The attribute to add last.
   */
  public void addAttribute(ModelNode attribute) {
    attribute.parent = this;
    attributes.add(attribute);
  }

  /**
   * Sets the place of the node in its text.
   * 
   * @param startLine The start line.
   * @param startColumn The start column.
   * @param endLine The end line.
   * @param endColumn The end column.
   */
  public void setPosition(int startLine, int startColumn, int endLine, int endColumn) {
    this.startLine = startLine;
    this.startColumn = startColumn;
    this.endLine = endLine;
    this.endColumn = endColumn;
  }

  /**
   * @param endLine The end line.
   * @param endColumn The end column.
   */
  public void setEnd(int endLine, int endColumn) {
    this.endLine = endLine;
    this.endColumn = endColumn;
  }

  public int getStartLine() {
    return startLine;
  }

  public int getStartColumn() {
    return startColumn;
  }

  public int getEndLine() {
    return endLine;
  }

  public int getEndColumn() {
    return endColumn;
  }

  @Override
  public String toString() {
    return name != null ? name : String.valueOf(value);
  }
}
