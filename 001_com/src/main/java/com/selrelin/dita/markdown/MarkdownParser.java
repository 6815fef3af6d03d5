package com.selrelin.dita.markdown;

import com.vladsch.flexmark.util.sequence.BasedSequence;

import java.net.URI;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;

/**
 * Implementations turn Markdown into output sent to the content handler set on them.
 */
public interface MarkdownParser {

    /**
     * The file URI identifies the source of the given markup.
     */
    void convert(BasedSequence markup, URI file) throws ParseException;

    void setContentHandler(ContentHandler contentHandler);

    void setErrorHandler(ErrorHandler errorHandler);

    /**
     * Enables backmapping data in generated output.
     *
     * @param markdownSourceSystemId The URI of the current Markdown input file
     * being parsed.
     */
    void enableBackmappingData(String markdownSourceSystemId);
}
