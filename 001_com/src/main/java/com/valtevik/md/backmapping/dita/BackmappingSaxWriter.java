package com.valtevik.md.backmapping.dita;

import com.selrelin.dita.markdown.SaxWriter;
import com.valtevik.md.backmapping.BackmappingAttributesBuilder;
import com.valtevik.md.backmapping.CompoundAttributes;
import com.vladsch.flexmark.util.ast.Node;

import java.util.EmptyStackException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * DITA SAX writer that adds {@link CompoundAttributes}
 */
public class BackmappingSaxWriter extends SaxWriter {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(BackmappingSaxWriter.class.getName());
  /**
   * The URI of the current Markdown input file being parsed.
   */
  private final String systemID;
  /**
   * The current element nesting depth.
   */
  private int elemsDepth;

  /**
   * @param out      The SAX content handler receiving the output.
   * @param systemID The URI of the current Markdown input file being parsed.
   */
  public BackmappingSaxWriter(final ContentHandler out, final String systemID) {
    super(out);
    this.systemID = systemID;
  }

  @Override
  public void startElement(final Node currentNode, final String tag, Attributes atts) {

    // Without a node the line stays -1. Node line numbers are zero-based, so a node on line 0
    // reports line 1. The column is always 1.
    int line = -1;
    int column = 1;
    if (currentNode != null) {
      line = currentNode.getLineNumber() + 1;
    }

    // Only elements with a class attribute get backmapping data. CompoundAttributes already carry
    // it and are not wrapped again.
    if (atts.getValue("class") != null && !(atts instanceof CompoundAttributes)) {
      atts = BackmappingAttributesBuilder.createXmlBackmappingAttributes(atts, systemID,
          line, column);
    }

    // The oxy prefix is mapped once, at the outermost element, and unmapped when the depth returns
    // to zero.
    if (elemsDepth == 0) {
      // Register the namespace for backmapping attributes
      try {
        getContentHandler().startPrefixMapping(BackmappingAttributesBuilder.PREFIX, BackmappingAttributesBuilder.NAMESPACE);
      } catch (final SAXException e) {
        // nothing
      }
    }
    super.startElement(currentNode, tag, atts);
    elemsDepth++;
  }

  @Override
  public void endElement(final String tag) {
    try {
      super.endElement(tag);
      // The depth changes only after the superclass ends the element. An unmatched end throws
      // EmptyStackException, which is only logged.
      elemsDepth--;
      if (elemsDepth == 0) {
        // Unregister the namespace for backmapping attributes
        try {
          getContentHandler().endPrefixMapping(BackmappingAttributesBuilder.PREFIX);
        } catch (final SAXException e) {
          // nothing
        }
      }
    } catch (EmptyStackException e) {
      LOGGER.debug(e.getMessage(), e);
    }
  }

  /**
   * @return The systemID aka the Markdown input file URL of this
   * {@link BackmappingSaxWriter}
   */
  public String getMarkdownSourceSystemID() {
    return systemID;
  }
}
