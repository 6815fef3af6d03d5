package com.valtevik.md.backmapping;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The attributes of an element followed by its backmapping attributes.
 */
public class CompoundAttributes extends AttributesImpl {

  /**
   * @param own The element's own attributes, copied first.
   */
  public CompoundAttributes(final Attributes own) {
    super(own);
  }
}
