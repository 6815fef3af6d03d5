/*
 * Turns a flexmark parse tree into SAX events for nested DITA topics. Output goes through a
 * SaxWriter that convert builds anew on each call, a backmapping one when a source URI was given.
 * convert walks only the top-level blocks: headings go to heading, which closes and opens topics
 * through a stack of heading levels, and every other block is converted recursively into the body
 * of the innermost topic. The content handler, and the error handler and backmapping URI if used,
 * must be set before convert. The topic stack, the used IDs and the open-body flag are reset at
 * its start and shared by all helpers during one run.
 */
package com.selrelin.dita.markdown;

import com.valtevik.md.ExternalOptionProvider;
import com.valtevik.md.backmapping.dita.BackmappingSaxWriter;
import com.vladsch.flexmark.ast.BulletList;
import com.vladsch.flexmark.ast.Code;
import com.vladsch.flexmark.ast.Emphasis;
import com.vladsch.flexmark.ast.FencedCodeBlock;
import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.Image;
import com.vladsch.flexmark.ast.IndentedCodeBlock;
import com.vladsch.flexmark.ast.Link;
import com.vladsch.flexmark.ast.ListItem;
import com.vladsch.flexmark.ast.OrderedList;
import com.vladsch.flexmark.ast.Paragraph;
import com.vladsch.flexmark.ast.SoftLineBreak;
import com.vladsch.flexmark.ast.StrongEmphasis;
import com.vladsch.flexmark.ast.Text;
import com.vladsch.flexmark.parser.Parser;
import com.vladsch.flexmark.util.ast.Block;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.BasedSequence;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Converts Markdown, parsed with flexmark, to one DITA topic. The first heading gives the root
 * topic and its title; each later heading gives a topic nested by its level, in the root topic at
 * least. The other blocks go into the body of the topic they follow. Markdown that has no DITA
 * element here is reported to the error handler as a warning and only its content is converted.
 */
public class MarkdownParserImpl implements MarkdownParser {

    /**
     * Decides whether heading levels are corrected.
     */
    private final ExternalOptionProvider options;
    /**
     * Must be set before convert, which calls startDocument and endDocument on it directly.
     */
    private ContentHandler contentHandler;
    /**
     * May stay null; problems in the input then go unreported.
     */
    private ErrorHandler errorHandler;
    /**
     * The URI of the Markdown source when backmapping data is written, else <code>null</code>.
     */
    private String backmappingSystemId;

    /**
     * Its endElement throws when the tag is not the innermost open element, so a body must always
     * be ended before its topic.
     */
    private SaxWriter writer;
    private URI file;
    /**
     * Read from the option provider at each convert, so a change of the option applies from the
     * next conversion on.
     */
    private boolean correctHeadingLevels;
    /**
     * The heading levels of the open topics, the innermost first.
     */
    private final Deque<Integer> topicLevels = new ArrayDeque<>();
    /**
     * Cleared per conversion, so IDs are unique within one document only.
     */
    private final Set<String> ids = new HashSet<>();
    /**
     * A body is opened lazily by the first non-heading block of a topic and closed before any
     * topic opens or closes.
     */
    private boolean bodyOpen;

    /**
     * @param options Decides whether heading levels are corrected: without correction a heading is
     *                nested at the depth of its level and a skipped level is reported, with it a
     *                heading is nested in the closest topic of a lower level.
     */
    public MarkdownParserImpl(final ExternalOptionProvider options) {
        this.options = options;
    }

    @Override
    public void convert(final BasedSequence markup, final URI file) throws ParseException {
        this.file = file;
        writer = backmappingSystemId != null
                ? new BackmappingSaxWriter(contentHandler, backmappingSystemId)
                : new SaxWriter(contentHandler);
        correctHeadingLevels = options.shouldCorrectHeadingLevels();
        // Resetting here lets one instance convert several documents in turn.
        topicLevels.clear();
        ids.clear();
        bodyOpen = false;
        final Node document = Parser.builder().build().parse(markup);
        try {
            contentHandler.startDocument();
            for (final Node block : document.getChildren()) {
                if (block instanceof Heading) {
                    heading((Heading) block);
                } else {
                    // Content before the first heading gets a root topic with an empty title, so
                    // the body has a parent.
                    if (topicLevels.isEmpty()) {
                        untitledTopic(block);
                    }
                    // A topic whose heading is directly followed by another heading gets no body
                    // element at all.
                    if (!bodyOpen) {
                        writer.startElement(block, "body", classAttributes("- topic/body "));
                        bodyOpen = true;
                    }
                    convertNode(block);
                }
            }
            if (topicLevels.isEmpty()) {
                // Reached only when the document has no blocks, so even empty input yields one
                // topic and a warning.
                untitledTopic(document);
            }
            while (!topicLevels.isEmpty()) {
                closeTopic();
            }
            contentHandler.endDocument();
        } catch (final SAXException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /**
     * Closes the topics that the heading ends and opens its topic.
     */
    private void heading(final Heading heading) throws SAXException {
        // Both loops stop while one topic is still open, so the root is never closed here and
        // every later heading nests in it.
        final int level = heading.getLevel();
        if (correctHeadingLevels) {
            // Example: with levels 3 and 4 open, a level-3 heading closes the level-4 topic, stops
            // at the root because only one topic is left, and becomes the root's second child.
            while (topicLevels.size() > 1 && topicLevels.peek() >= level) {
                closeTopic();
            }
        } else {
            // Without correction the depth, not the levels, decides: for ### A, #### B, ### C
            // nothing closes at B or at C (depth 2 is below 3), so C ends up inside B.
            while (topicLevels.size() > 1 && topicLevels.size() >= level) {
                closeTopic();
            }
            // A skipped level is only reported; the topic still opens one level deeper, and the
            // message gives the current depth as the earlier level.
            if (topicLevels.size() < level - 1) {
                problem(heading, "Heading level " + level + " follows level " + topicLevels.size());
            }
        }
        openTopic(heading, level, heading.getText().toString());
        writer.startElement(heading, "title", classAttributes("- topic/title "));
        convertChildren(heading);
        writer.endElement("title");
    }

    /**
     * Opens a topic with an ID made from its title.
     */
    private void openTopic(final Node node, final int level, final String title) {
        closeBody();
        // Each run of characters other than lowercase ASCII letters and digits becomes one hyphen,
        // and hyphens at the ends are dropped: "Hello, World!" gives hello-world.
        String base = title.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        base = base.isEmpty() ? "topic" : base;
        String id = base;
        // add returns false for a taken ID, so the suffix counts up from 2: a second B gets b_2, a
        // third b_3.
        for (int i = 2; !ids.add(id); i++) {
            id = base + "_" + i;
        }
        final AttributesImpl atts = classAttributes("- topic/topic ");
        atts.addAttribute("", "id", "id", "CDATA", id);
        writer.startElement(node, "topic", atts);
        topicLevels.push(level);
    }

    /**
     * Opens the root topic, with an empty title, for a document that does not start with a heading.
     */
    private void untitledTopic(final Node node) throws SAXException {
        problem(node, "The document does not start with a heading");
        openTopic(node, 0, "");
        writer.startElement(node, "title", classAttributes("- topic/title "));
        writer.endElement("title");
    }

    private void closeTopic() {
        closeBody();
        writer.endElement("topic");
        topicLevels.pop();
    }

    private void closeBody() {
        if (bodyOpen) {
            writer.endElement("body");
            bodyOpen = false;
        }
    }

    private void convertChildren(final Node node) throws SAXException {
        for (final Node child : node.getChildren()) {
            convertNode(child);
        }
    }

    private void convertNode(final Node node) throws SAXException {
        if (node instanceof Paragraph) {
            // A tight list item gives li with bare text; paragraphs in loose items keep their p.
            if (node.getParent() instanceof ListItem
                    && ((ListItem) node.getParent()).isParagraphInTightListItem((Paragraph) node)) {
                convertChildren(node);
            } else {
                element(node, "p", "- topic/p ");
            }
        } else if (node instanceof BulletList) {
            element(node, "ul", "- topic/ul ");
        } else if (node instanceof OrderedList) {
            element(node, "ol", "- topic/ol ");
        } else if (node instanceof ListItem) {
            element(node, "li", "- topic/li ");
        } else if (node instanceof FencedCodeBlock || node instanceof IndentedCodeBlock) {
            writer.startElement(node, "codeblock", classAttributes("+ topic/pre pr-d/codeblock "));
            // Trailing blank lines and the final line end are trimmed, so a fence around the
            // single line x gives exactly x.
            writer.characters(((Block) node).getContentChars().trimTailBlankLines().trimEOL().toString());
            writer.endElement("codeblock");
        } else if (node instanceof Emphasis) {
            element(node, "i", "+ topic/ph hi-d/i ");
        } else if (node instanceof StrongEmphasis) {
            element(node, "b", "+ topic/ph hi-d/b ");
        } else if (node instanceof Code) {
            writer.startElement(node, "codeph", classAttributes("+ topic/ph pr-d/codeph "));
            writer.characters(((Code) node).getText().toString());
            writer.endElement("codeph");
        } else if (node instanceof Link) {
            final AttributesImpl atts = classAttributes("- topic/xref ");
            atts.addAttribute("", "href", "href", "CDATA", ((Link) node).getUrl().unescape());
            writer.startElement(node, "xref", atts);
            convertChildren(node);
            writer.endElement("xref");
        } else if (node instanceof Image) {
            final AttributesImpl atts = classAttributes("- topic/image ");
            atts.addAttribute("", "href", "href", "CDATA", ((Image) node).getUrl().unescape());
            writer.startElement(node, "image", atts);
            writer.startElement(node, "alt", classAttributes("- topic/alt "));
            writer.characters(((Image) node).getText().unescape());
            writer.endElement("alt");
            writer.endElement("image");
        } else if (node instanceof Text || node instanceof HtmlEntity) {
            writer.characters(node.getChars().unescape());
        } else if (node instanceof SoftLineBreak || node instanceof HardLineBreak) {
            // Hard and soft breaks both become a plain newline, with no markup to tell them apart.
            writer.characters("\n");
        } else {
            // The unsupported node's content is still converted into the current element; a node
            // without children leaves only the warning.
            problem(node, "Unsupported Markdown: " + node.getNodeName());
            convertChildren(node);
        }
    }

    private void element(final Node node, final String tag, final String cls) throws SAXException {
        writer.startElement(node, tag, classAttributes(cls));
        convertChildren(node);
        writer.endElement(tag);
    }

    private static AttributesImpl classAttributes(final String cls) {
        final AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "class", "class", "CDATA", cls);
        return atts;
    }

    /**
     * Reports a problem in the input to the error handler as a warning.
     */
    private void problem(final Node node, final String message) throws SAXException {
        if (errorHandler != null) {
            // Flexmark counts lines from 0, hence the +1; the column is fixed at 1.
            errorHandler.warning(new SAXParseException(message, null,
                    file != null ? file.toString() : null, node.getLineNumber() + 1, 1));
        }
    }

    @Override
    public void setContentHandler(final ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    @Override
    public void setErrorHandler(final ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Takes effect at the next convert, which chooses the writer.
     */
    @Override
    public void enableBackmappingData(final String markdownSourceSystemId) {
        backmappingSystemId = markdownSourceSystemId;
    }
}
