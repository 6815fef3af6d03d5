package ro.dalvetec.exml.model;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Reads the grid's document model back as XML text, and finds its nodes at places of that text.
 */
public class DocumentModelReader extends NonCloseableReader {

  /**
   * The document.
   */
  private final XmlDocumentModel document;

  /**
   * Constructor.
   * 
   * @param document The document.
   */
  public DocumentModelReader(XmlDocumentModel document) {
    super(new StringReader(toXML(document)));
    this.document = document;
  }

  /**
   * @param document A document.
   * @return Its XML text: the top level nodes one a line, the root element as it was read.
   */
  public static String toXML(XmlDocumentModel document) {
    StringBuilder xml = new StringBuilder();
    ModelNode documentNode = document.getDocumentNode();
    if (documentNode.getValue() != null) {
      xml.append(documentNode.getValue());
    }
    for (ModelNode child : documentNode.getChildren()) {
      if (xml.length() > 0) {
        xml.append('\n');
      }
      write(xml, child);
    }
    return xml.toString();
  }

  /**
   * Writes a node and its descendants.
   * 
   * @param xml The text.
   * @param node The node.
   */
  private static void write(StringBuilder xml, ModelNode node) {
    switch (node.getType()) {
      case ModelNode.ELEMENT:
        xml.append('<').append(node.getName());
        for (ModelNode att : node.getAttributes()) {
          xml.append(' ').append(att.getName()).append("=\"")
              .append(escape(att.getValue()).replace("\"", "&quot;")).append('"');
        }
        if (node.getChildren().isEmpty()) {
          xml.append("/>");
        } else {
          xml.append('>');
          for (ModelNode child : node.getChildren()) {
            write(xml, child);
          }
          xml.append("</").append(node.getName()).append('>');
        }
        break;
      case ModelNode.TEXT:
        xml.append(escape(node.getValue()));
        break;
      case ModelNode.CDATA:
        xml.append("<![CDATA[").append(node.getValue()).append("]]>");
        break;
      case ModelNode.COMMENT:
        xml.append("<!--").append(node.getValue()).append("-->");
        break;
      case ModelNode.PI:
        xml.append("<?").append(node.getName())
            .append(node.getValue() == null || node.getValue().isEmpty() ? "" : " " + node.getValue()).append("?>");
        break;
      case ModelNode.DOCTYPE:
        xml.append("<!DOCTYPE ").append(node.getName()).append(node.getValue()).append('>');
        break;
      default:
        break;
    }
  }

  /**
   * @param text A text.
   * @return The text with its ampersands and less-than signs escaped.
   */
  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;");
  }

  /**
   * @param info A place in the document's text.
   * @return The innermost node there, none when the place is outside all nodes.
   */
  public ModelNode[] findNodes(DocumentPositionedInfo info) {
    List<ModelNode> found = new ArrayList<ModelNode>();
    find(document.getDocumentNode(), info.getLine(), info.getColumn(), found);
    return found.isEmpty() ? new ModelNode[0] : new ModelNode[] {found.get(found.size() - 1)};
  }

  /**
   * Adds the descendants of a node that hold a place, outer ones first.
   */
  private static void find(ModelNode parent, int line, int column, List<ModelNode> found) {
    for (ModelNode child : parent.getChildren()) {
      boolean afterStart = line > child.getStartLine() || (line == child.getStartLine() && column >= child.getStartColumn());
      boolean beforeEnd = line < child.getEndLine() || (line == child.getEndLine() && column < child.getEndColumn());
      if (afterStart && beforeEnd) {
        found.add(child);
        find(child, line, column, found);
      }
    }
  }
}
