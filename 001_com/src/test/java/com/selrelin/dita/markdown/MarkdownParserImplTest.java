/*
 * Runs MarkdownParserImpl end to end. The convert helper wires it to a JAXP TransformerHandler
 * that serializes the SAX events to a string and records each warning as "systemId:line message".
 * The helper returns the XML with class attributes removed. Each test checks the output or the
 * warnings for one feature. Two tests build their own handler instead, one to keep the class
 * attributes and one that fails on every element start.
 */
package com.selrelin.dita.markdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vladsch.flexmark.util.sequence.BasedSequence;

import java.io.StringWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class MarkdownParserImplTest {

    private static final URI FILE = URI.create("file:/doc.md");
    /**
     * Kept per test instance, so warnings add up over all convert calls within one test method.
     */
    private final List<String> warnings = new ArrayList<>();

    private String convert(final String markdown, final boolean correct, final String backmapping)
            throws Exception {
        // The TransformerHandler takes the SAX events and serializes them with an identity
        // transform into the StringWriter.
        final TransformerHandler out =
                ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
        out.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        final StringWriter xml = new StringWriter();
        out.setResult(new StreamResult(xml));
        // The lambda is the option provider and answers whether heading levels are corrected.
        final MarkdownParser parser = new MarkdownParserImpl(() -> correct);
        parser.setContentHandler(out);
        parser.setErrorHandler(new DefaultHandler() {
            @Override
            public void warning(final SAXParseException e) {
                warnings.add(e.getSystemId() + ":" + e.getLineNumber() + " " + e.getMessage());
            }
        });
        if (backmapping != null) {
            parser.enableBackmappingData(backmapping);
        }
        parser.convert(BasedSequence.of(markdown), FILE);
        // class attributes are left out to keep the expected output short
        return xml.toString().replaceAll(" class=\"[^\"]*\"", "");
    }

    @Test
    void convertsDocumentToTopic() throws Exception {
        // The < of the inline code appears as &lt; because the serializer escapes it; there are no
        // warnings because the document starts with a heading.
        assertEquals("<topic id=\"intro\"><title>Intro</title><body>"
                + "<p>Some <i>x</i> and <b>y</b> with <codeph>a&lt;b</codeph>.</p></body></topic>",
                convert("# Intro\n\nSome *x* and **y** with `a<b`.\n", true, null));
        assertTrue(warnings.isEmpty());
    }

    @Test
    void writesClassAttributes() throws Exception {
        final TransformerHandler out =
                ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
        final StringWriter xml = new StringWriter();
        out.setResult(new StreamResult(xml));
        final MarkdownParser parser = new MarkdownParserImpl(() -> true);
        parser.setContentHandler(out);
        parser.convert(BasedSequence.of("# T\n\n```\nx\n```\n"), FILE);
        // contains is used because the XML declaration is kept here; the fenced code's trailing
        // newline is trimmed, leaving x.
        assertTrue(xml.toString().contains("<topic class=\"- topic/topic \" id=\"t\">"
                + "<title class=\"- topic/title \">T</title><body class=\"- topic/body \">"
                + "<codeblock class=\"+ topic/pre pr-d/codeblock \">x</codeblock>"), xml.toString());
    }

    @Test
    void backmappingMarksLinesAndMapsPrefixOnce() throws Exception {
        final String xml = convert("# A\n\ntext\n\n## B\n", true, "file:/src.md");
        // Splitting on the declaration and subtracting one counts its occurrences, so the oxy
        // prefix must be declared once, on the root topic only.
        assertEquals(1, xml.split("xmlns:oxy=").length - 1, xml);
        assertTrue(xml.startsWith("<topic id=\"a\" oxy:systemID=\"file:/src.md\" oxy:line=\"1\" "
                + "oxy:column=\"1\" xmlns:oxy=\"http://www.valtevik.com/schematron/validation\">"), xml);
        assertTrue(xml.contains("<p oxy:systemID=\"file:/src.md\" oxy:line=\"3\" oxy:column=\"1\">text</p>"), xml);
        assertTrue(xml.contains("<title oxy:systemID=\"file:/src.md\" oxy:line=\"5\" oxy:column=\"1\">B</title>"), xml);
    }

    @Test
    void correctsHeadingLevelsOnlyWhenAsked() throws Exception {
        final String markdown = "### A\n#### B\n### C\n";
        // Corrected: C, at level 3, closes B's level-4 topic and becomes B's sibling under A.
        assertEquals("<topic id=\"a\"><title>A</title><topic id=\"b\"><title>B</title></topic>"
                + "<topic id=\"c\"><title>C</title></topic></topic>", convert(markdown, true, null));
        assertTrue(warnings.isEmpty());

        // Uncorrected: nothing closes, so C nests in B; the first call added no warnings, so only
        // these two appear.
        assertEquals("<topic id=\"a\"><title>A</title><topic id=\"b\"><title>B</title>"
                + "<topic id=\"c\"><title>C</title></topic></topic></topic>", convert(markdown, false, null));
        assertEquals(List.of("file:/doc.md:1 Heading level 3 follows level 0",
                "file:/doc.md:2 Heading level 4 follows level 1"), warnings);
    }

    @Test
    void nestsHeadingsByLevelWithUniqueIds() throws Exception {
        // The second ## B closes C and the first B and gets the ID b_2; topics with only a heading
        // have no body.
        assertEquals("<topic id=\"a\"><title>A</title><body><p>a</p></body>"
                + "<topic id=\"b\"><title>B</title><topic id=\"c\"><title>C</title><body><p>c</p></body></topic></topic>"
                + "<topic id=\"b_2\"><title>B</title></topic></topic>",
                convert("# A\na\n## B\n### C\nc\n## B\n", true, null));
    }

    @Test
    void convertsLists() throws Exception {
        // Blank lines between the ordered items make that list loose, so each of its li elements
        // holds a p.
        assertEquals("<topic id=\"l\"><title>L</title><body><ul><li>a</li><li>b</li></ul>"
                + "<ol><li><p>1</p></li><li><p>2</p></li></ol></body></topic>",
                convert("# L\n- a\n- b\n\n1. 1\n\n2. 2\n", true, null));
    }

    @Test
    void convertsCodeLinksAndImages() throws Exception {
        // The java info string is dropped, and both < and the URL's & are escaped by the
        // serializer.
        assertEquals("<topic id=\"c\"><title>C</title><body><codeblock>if (a &lt; b)\n  c();</codeblock>"
                + "<codeblock>indented</codeblock>"
                + "<p>See <xref href=\"http://x.org/?a=1&amp;b\">the <i>site</i></xref> "
                + "<image href=\"img/p.png\"><alt>Pic</alt></image></p></body></topic>",
                convert("# C\n```java\nif (a < b)\n  c();\n```\n\n    indented\n\n"
                        + "See [the *site*](http://x.org/?a=1&b) ![Pic](img/p.png)\n", true, null));
    }

    @Test
    void reportsUnsupportedMarkdownAndMissingHeading() throws Exception {
        // With no heading the root topic gets the ID topic and an empty title; the block quote is
        // unsupported, but its paragraph is kept.
        assertEquals("<topic id=\"topic\"><title/><body><p>q</p></body></topic>", convert("> q\n", true, null));
        assertEquals(List.of("file:/doc.md:1 The document does not start with a heading",
                "file:/doc.md:1 Unsupported Markdown: BlockQuote"), warnings);
    }

    @Test
    void writeFailureThrowsParseException() {
        final MarkdownParser parser = new MarkdownParserImpl(() -> true);
        parser.setContentHandler(new DefaultHandler() {
            @Override
            public void startElement(final String uri, final String local, final String q,
                    final org.xml.sax.Attributes atts) throws SAXException {
                // The test checks that this message reaches the ParseException unchanged.
                throw new SAXException("disk full");
            }
        });
        assertEquals("disk full", assertThrows(ParseException.class,
                () -> parser.convert(BasedSequence.of("# A\n"), FILE)).getMessage());
    }
}
