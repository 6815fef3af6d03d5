// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * A document built from an XML file: its elements with their attributes, text and offsets.
 */
public class DomDocument extends DomNode implements ro.dalvetec.ecss.extensions.api.node.AuthorDocument {

  private final URL systemURL;
  private final String content;
  private DomElement root;
  private DomElement referrer;

  /**
   * Reads the document at a URL. The DTD is not loaded.
   *
   * @param systemURL The document.
   * @throws IOException When it cannot be read or is not well-formed.
   */
  public DomDocument(URL systemURL) throws IOException {
    this(systemURL, read(systemURL));
  }

  private static String read(URL systemURL) throws IOException {
    try (InputStream in = systemURL.openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /**
   * Builds the document from its text.
   *
   * @param systemURL The location of the document.
   * @param content The text.
   * @throws IOException When the text is not well-formed.
   */
  public DomDocument(URL systemURL, String content) throws IOException {
    this.systemURL = systemURL;
    this.document = this;
    this.content = content;
    // Offsets of the line starts, to turn the parser's line and column into an offset.
    List<Integer> lines = new ArrayList<Integer>();
    lines.add(0);
    for (int i = 0; i < content.length(); i++) {
      if (content.charAt(i) == '\n') {
        lines.add(i + 1);
      }
    }
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      InputSource source = new InputSource(new StringReader(content));
      source.setSystemId(systemURL.toExternalForm());
      factory.newSAXParser().parse(source, new DefaultHandler() {
        Locator locator;
        Deque<DomNode> stack = new ArrayDeque<DomNode>(List.of(DomDocument.this));

        @Override
        public void setDocumentLocator(Locator l) {
          locator = l;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
          DomElement element = new ElementImpl(qName);
          for (int i = 0; i < atts.getLength(); i++) {
            element.attributes.put(atts.getQName(i), atts.getValue(i));
          }
          element.startOffset = lines.get(Math.max(0, locator.getLineNumber() - 1)) + locator.getColumnNumber() - 1;
          element.startTagEnd = element.startOffset;
          element.begin = content.lastIndexOf("<" + qName, element.startTagEnd - 1);
          DomNode parent = stack.peek();
          int previousEnd = parent instanceof DomElement ? ((DomElement) parent).lastChildEnd : 0;
          element.leadingText = content.substring(previousEnd, element.begin);
          if (stack.peek() == DomDocument.this) {
            root = element;
            element.parent = DomDocument.this;
            element.document = DomDocument.this;
          } else {
            add((DomElement) stack.peek(), element, -1);
          }
          element.lastChildEnd = element.startTagEnd;
          stack.push(element);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
          if (stack.peek() instanceof DomElement) {
            ((DomElement) stack.peek()).text.append(ch, start, length);
          }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
          DomElement element = (DomElement) stack.pop();
          element.end = lines.get(Math.max(0, locator.getLineNumber() - 1)) + locator.getColumnNumber() - 1;
          element.selfClosing = element.end == element.startTagEnd;
          element.endTagBegin = element.selfClosing ? element.end : content.lastIndexOf("</", element.end - 1);
          element.trailingText = element.selfClosing ? "" : content.substring(element.lastChildEnd, element.endTagBegin);
          element.original = true;
          if (stack.peek() instanceof DomElement) {
            ((DomElement) stack.peek()).lastChildEnd = element.end;
          }
        }
      });
    } catch (Exception e) {
      throw new IOException(systemURL + ": " + e.getMessage(), e);
    }
  }

  /**
   * Adds an element to a parent of this document.
   *
   * @param parent The parent.
   * @param element The element.
   * @param index The index among the children, -1 for the end.
   */
  public void add(DomElement parent, DomElement element, int index) {
    element.parent = parent;
    element.document = this;
    parent.children.add(index < 0 ? parent.children.size() : index, element);
  }

  /**
   * Removes an element from its parent.
   *
   * @param element The element.
   */
  public void remove(DomElement element) {
    ((DomElement) element.parent).children.remove(element);
    element.parent = null;
  }

  /**
   * Sets or removes an attribute.
   *
   * @param element The element.
   * @param name The name.
   * @param value The value, <code>null</code> to remove it.
   */
  public void setAttribute(DomElement element, String name, String value) {
    element.attributesChanged = true;
    if (value == null) {
      element.attributes.remove(name);
    } else {
      element.attributes.put(name, value);
    }
  }

  /**
   * @return The system ID of the document.
   */
  public String getSystemID() {
    return systemURL.toExternalForm();
  }

  /**
   * The text of the document with its edits: the text read is kept as it was, except for the start
   * tags whose attributes changed and the elements that were added.
   *
   * @return The text.
   */
  public String serialize() {
    if (root == null) {
      return content;
    }
    StringBuilder sb = new StringBuilder(content.substring(0, root.begin));
    write(root, sb);
    return sb.append(content.substring(root.end)).toString();
  }

  private void write(DomElement element, StringBuilder sb) {
    if (!element.original) {
      sb.append(startTag(element, element.children.isEmpty() && element.text.length() == 0));
      if (element.children.isEmpty() && element.text.length() == 0) {
        return;
      }
      sb.append(element.text);
    } else if (element.selfClosing && element.children.isEmpty()) {
      sb.append(element.attributesChanged ? startTag(element, true) : content.substring(element.begin, element.end));
      return;
    } else {
      sb.append(element.attributesChanged || element.selfClosing ? startTag(element, false)
          : content.substring(element.begin, element.startTagEnd));
    }
    String indent = "";
    for (AuthorNode child : element.children) {
      DomElement c = (DomElement) child;
      if (c.original) {
        indent = c.leadingText;
        sb.append(c.leadingText);
      } else {
        sb.append(indent.isEmpty() ? element.trailingText : indent);
      }
      write(c, sb);
    }
    if (element.original && !element.selfClosing) {
      sb.append(element.trailingText).append(content, element.endTagBegin, element.end);
    } else {
      sb.append("</").append(element.getName()).append('>');
    }
  }

  private static String startTag(DomElement element, boolean empty) {
    StringBuilder sb = new StringBuilder("<").append(element.getName());
    element.attributes.forEach((name, value) -> sb.append(' ').append(name).append("=\"")
        .append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"'));
    return sb.append(empty ? "/>" : ">").toString();
  }

  @Override
  public int getType() {
    return NODE_TYPE_DOCUMENT;
  }

  @Override
  public String getName() {
    return "#document";
  }

  @Override
  public AuthorElement getRootElement() {
    return root;
  }

  /**
   * @return The URL the document was read from.
   */
  public URL getSystemURL() {
    return systemURL;
  }

  /**
   * @return The element of another map that refers to this one, <code>null</code> if none.
   */
  public DomElement getReferrer() {
    return referrer;
  }

  /**
   * @param referrer The element of another map that refers to this one.
   */
  public void setReferrer(DomElement referrer) {
    this.referrer = referrer;
  }
}
