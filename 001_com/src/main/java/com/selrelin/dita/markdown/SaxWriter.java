package com.selrelin.dita.markdown;

import com.vladsch.flexmark.util.ast.Node;

import java.util.EmptyStackException;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Writes elements and text as SAX events to a content handler and keeps the stack of the open
 * elements. A failure of the content handler is thrown as a {@link ParseException}.
 */
public class SaxWriter {

    /**
     * The SAX content handler receiving the output.
     */
    private final ContentHandler out;
    /**
     * The names of the open elements, the innermost on top.
     */
    private final Stack<String> openElements = new Stack<>();

    /**
     * @param out The SAX content handler receiving the output.
     */
    public SaxWriter(final ContentHandler out) {
        this.out = out;
    }

    /**
     * Starts an element without a namespace.
     *
     * @param currentNode The Markdown node the element is written for, may be <code>null</code>.
     * @param tag         The element name.
     * @param atts        The attributes of the element.
     */
    public void startElement(final Node currentNode, final String tag, final Attributes atts) {
        try {
            out.startElement("", tag, tag, atts);
        } catch (final SAXException e) {
            throw new ParseException(e.getMessage(), e);
        }
        openElements.push(tag);
    }

    /**
     * Ends the innermost open element.
     *
     * @param tag The element name.
     * @throws EmptyStackException when the innermost open element is not named tag, or none is open.
     */
    public void endElement(final String tag) {
        if (!openElements.peek().equals(tag)) {
            throw new EmptyStackException();
        }
        openElements.pop();
        try {
            out.endElement("", tag, tag);
        } catch (final SAXException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /**
     * Writes text into the current element.
     *
     * @param text The text.
     */
    public void characters(final String text) {
        try {
            out.characters(text.toCharArray(), 0, text.length());
        } catch (final SAXException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /**
     * @return The SAX content handler receiving the output.
     */
    public ContentHandler getContentHandler() {
        return out;
    }
}
