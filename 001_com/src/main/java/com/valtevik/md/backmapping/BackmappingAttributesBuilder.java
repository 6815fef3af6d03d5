package com.valtevik.md.backmapping;

import org.xml.sax.Attributes;

/**
 * Builds the attributes that map a generated element back to its place in the Markdown source.
 */
public final class BackmappingAttributesBuilder {

  /**
   * The namespace of the backmapping attributes.
   */
  public static final String NAMESPACE = "http://www.valtevik.com/schematron/validation";
  /**
   * The prefix that the backmapping namespace is mapped to.
   */
  public static final String PREFIX = "oxy";

  private BackmappingAttributesBuilder() {
  }

  /**
   * @param atts     The element's own attributes.
   * @param systemID The URI of the Markdown source.
   * @param line     The line of the element's source, starting at 1.
   * @param column   The column of the element's source, starting at 1.
   * @return The element's own attributes followed by systemID, line and column in the backmapping
   * namespace.
   */
  public static CompoundAttributes createXmlBackmappingAttributes(final Attributes atts,
      final String systemID, final int line, final int column) {
    final CompoundAttributes result = new CompoundAttributes(atts);
    add(result, "systemID", systemID);
    add(result, "line", String.valueOf(line));
    add(result, "column", String.valueOf(column));
    return result;
  }

  private static void add(final CompoundAttributes atts, final String name, final String value) {
    atts.addAttribute(NAMESPACE, name, PREFIX + ":" + name, "CDATA", value);
  }
}
