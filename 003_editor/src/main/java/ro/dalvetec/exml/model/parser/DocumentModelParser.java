/*
 * Reads the whole text into memory, keeps a leading XML declaration as the document node's value,
 * then runs a SAX parser whose handler builds the node tree. The handler keeps a stack of open
 * nodes with the document node at its bottom, and the place where the last event ended, which
 * becomes the start of the next node. Errors reported during the parse are collected and thrown
 * together as one ErrorListException only after the parse completes.
 */
package ro.dalvetec.exml.model.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DefaultHandler2;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.editor.xmleditor.ErrorListException;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * Reads XML text into the grid's document model: the XML declaration, the DOCTYPE, elements with
 * their attributes, texts, CDATA sections, comments and processing instructions, each with its
 * place in the text.
 */
public class DocumentModelParser {

  /**
   * @param reader The XML text.
   * @param systemId The system ID of the document.
   * @return The document model.
   * @throws IOException When the text cannot be read.
   * @throws SAXException When the text is not well-formed.
   * @throws ErrorListException When the parser reports errors.
   */
  public static XmlDocumentModel parse(Reader reader, String systemId) throws IOException, SAXException, ErrorListException {
    // The text is read in full so the declaration can be cut from it and the same text parsed
    // again from a string.
    StringBuilder text = new StringBuilder();
    char[] buf = new char[8192];
    for (int n; (n = reader.read(buf)) != -1;) {
      text.append(buf, 0, n);
    }
    final XmlDocumentModel document = new XmlDocumentModel(systemId);
    // SAX reports no event for the XML declaration, so it is kept here, but only when the text
    // begins with it; the value runs through "?>", e.g. the whole of <?xml version="1.0"?>.
    if (text.indexOf("<?xml ") == 0 && text.indexOf("?>") != -1) {
      document.getDocumentNode().setValue(text.substring(0, text.indexOf("?>") + 2));
    }
    final List<DocumentPositionedInfo> errors = new ArrayList<DocumentPositionedInfo>();
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // A parser that lacks this feature throws ParserConfigurationException here, which is
      // rethrown as a SAXException.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser parser = factory.newSAXParser();
      Handler handler = new Handler(document, errors);
      // Registering the lexical handler is what brings comments, CDATA bounds and the DOCTYPE to
      // this handler.
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
      InputSource source = new InputSource(new StringReader(text.toString()));
      source.setSystemId(systemId);
      parser.parse(source, handler);
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    // Errors given to error() do not stop the parse, so they are only thrown here; fatal errors
    // leave parse() as a SAXException instead.
    if (!errors.isEmpty()) {
      throw new ErrorListException(errors);
    }
    return document;
  }

  /**
   * Builds the model from the parser's events.
   */
  private static class Handler extends DefaultHandler2 {
    private final XmlDocumentModel document;
    private final List<DocumentPositionedInfo> errors;
    /**
     * With only the document node open (size 1) the parser is outside the root element.
     */
    private final Deque<ModelNode> open = new ArrayDeque<ModelNode>();
    private Locator locator;
    /**
     * The place, 1-based, where the previous event ended.
     */
    private int line = 1;
    private int column = 1;
    private boolean inDTD;
    /**
     * The CDATA section being read, or null; while set, all characters go into it.
     */
    private ModelNode cdata;

    Handler(XmlDocumentModel document, List<DocumentPositionedInfo> errors) {
      this.document = document;
      this.errors = errors;
      open.push(document.getDocumentNode());
    }

    @Override
    public void setDocumentLocator(Locator locator) {
      this.locator = locator;
    }

    /**
     * Adds a node that starts where the last event ended and ends here.
     */
    private ModelNode add(ModelNode node) {
      // The node spans from the end of the previous event to where the locator stands now.
      node.setPosition(line, column, locator.getLineNumber(), locator.getColumnNumber());
      open.peek().addChild(node);
      mark();
      return node;
    }

    private void mark() {
      line = locator.getLineNumber();
      column = locator.getColumnNumber();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
      ModelNode element = add(new ModelNode(ModelNode.ELEMENT, qName, null));
      for (int i = 0; i < atts.getLength(); i++) {
        element.addAttribute(new ModelNode(ModelNode.ATTRIBUTE, atts.getQName(i), atts.getValue(i)));
      }
      open.push(element);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
      // The end of an element is taken just after its end tag.
      open.pop().setEnd(locator.getLineNumber(), locator.getColumnNumber());
      mark();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
      // The parser may report one text in several calls, so a text that follows a text node is
      // appended to it instead of making a new node.
      List<ModelNode> siblings = open.peek().getChildren();
      ModelNode last = siblings.isEmpty() ? null : siblings.get(siblings.size() - 1);
      if (cdata != null) {
        cdata.setValue(cdata.getValue() + new String(ch, start, length));
      } else if (last != null && last.getType() == ModelNode.TEXT) {
        last.setValue(last.getValue() + new String(ch, start, length));
        mark();
      } else if (open.size() > 1) {
        add(new ModelNode(ModelNode.TEXT, null, new String(ch, start, length)));
      }
      // mark() has just reset the column from the locator, so the step back happens once per call,
      // e.g. a locator column of 9 gives an end column of 8.
      if (cdata == null && open.size() > 1) {
        // The parser reports a text once it has read the '<' that ends it.
        column--;
        siblings.get(siblings.size() - 1).setEnd(line, column);
      }
    }

    @Override
    public void startCDATA() {
      cdata = add(new ModelNode(ModelNode.CDATA, null, ""));
    }

    @Override
    public void endCDATA() {
      cdata.setEnd(locator.getLineNumber(), locator.getColumnNumber());
      cdata = null;
      mark();
    }

    @Override
    public void comment(char[] ch, int start, int length) {
      // The DTD is kept only as its name and identifiers, so comments inside it are skipped.
      if (!inDTD) {
        add(new ModelNode(ModelNode.COMMENT, null, new String(ch, start, length)));
      }
    }

    @Override
    public void processingInstruction(String target, String data) {
      add(new ModelNode(ModelNode.PI, target, data));
    }

    @Override
    public void startDTD(String name, String publicId, String systemId) {
      // E.g. public ID P and system ID s.dtd give PUBLIC "P" "s.dtd", which DocumentModelReader
      // writes back after the name.
      String ids = publicId != null ? " PUBLIC \"" + publicId + "\" \"" + systemId + "\""
          : systemId != null ? " SYSTEM \"" + systemId + "\"" : "";
      add(new ModelNode(ModelNode.DOCTYPE, name, ids));
      inDTD = true;
    }

    @Override
    public void endDTD() {
      inDTD = false;
      // The next node starts after the whole DOCTYPE, internal subset included.
      mark();
    }

    @Override
    public void error(SAXParseException e) {
      errors.add(new DocumentPositionedInfo(2, e.getMessage(), document.getSystemId(), e.getLineNumber(), e.getColumnNumber()));
    }
  }
}
