/*
 * Checks the events that BackmappingSaxWriter sends on. The recorder logs prefix mappings, element
 * starts with their attribute count, and element ends, all in order.
 */
package com.valtevik.md.backmapping.dita;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

class BackmappingSaxWriterTest {

  private final List<String> events = new ArrayList<>();

  private final DefaultHandler recorder = new DefaultHandler() {
    @Override
    public void startPrefixMapping(final String prefix, final String uri) {
      events.add("map " + prefix);
    }

    @Override
    public void endPrefixMapping(final String prefix) {
      events.add("unmap " + prefix);
    }

    @Override
    public void startElement(final String uri, final String local, final String q, final Attributes atts) {
      events.add("<" + q + " " + atts.getLength());
    }

    @Override
    public void endElement(final String uri, final String local, final String q) {
      events.add("</" + q);
    }
  };

  @Test
  void addsBackmappingToClassedElementsOnly() {
    final BackmappingSaxWriter writer = new BackmappingSaxWriter(recorder, "file:/a.md");
    final AttributesImpl classed = new AttributesImpl();
    classed.addAttribute("", "class", "class", "CDATA", "- topic/p ");
    writer.startElement(null, "p", classed);
    writer.startElement(null, "x", new AttributesImpl());
    writer.endElement("x");
    writer.endElement("p");
    // oxy is mapped before the first start and unmapped after the last end; the classed p gets its
    // class plus three backmapping attributes, while x gets none.
    assertEquals(List.of("map oxy", "<p 4", "<x 0", "</x", "</p", "unmap oxy"), events);
  }

  @Test
  void unmatchedEndKeepsDepth() {
    final BackmappingSaxWriter writer = new BackmappingSaxWriter(recorder, "file:/a.md");
    // An end tag with nothing open, and one not matching the open topic, must emit nothing and not
    // throw; only the matching end of topic is sent.
    writer.endElement("topic");
    writer.startElement(null, "topic", new AttributesImpl());
    writer.endElement("body");
    writer.endElement("topic");
    assertEquals(List.of("map oxy", "<topic 0", "</topic", "unmap oxy"), events);
  }
}
