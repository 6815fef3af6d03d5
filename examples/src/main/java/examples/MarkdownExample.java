package examples;

import com.selrelin.dita.markdown.MarkdownParser;
import com.selrelin.dita.markdown.MarkdownParserImpl;
import com.vladsch.flexmark.util.sequence.BasedSequence;

import java.io.File;
import java.nio.file.Files;

import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Converts a Markdown file to DITA, heading levels corrected, and prints the XML; warnings go to
 * standard error. Arguments: FILE [--backmapping] (adds source system ID, line and column).
 */
public class MarkdownExample {
  public static void main(String[] args) throws Exception {
    File file = new File(args[0]);
    TransformerHandler out = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
    out.setResult(new StreamResult(System.out));

    MarkdownParser parser = new MarkdownParserImpl(() -> true);
    parser.setContentHandler(out);
    parser.setErrorHandler(new DefaultHandler() {
      @Override
      public void warning(SAXParseException e) {
        System.err.println("Line " + e.getLineNumber() + ": " + e.getMessage());
      }
    });
    if (args.length > 1 && args[1].equals("--backmapping")) {
      parser.enableBackmappingData(file.toURI().toString());
    }
    parser.convert(BasedSequence.of(Files.readString(file.toPath())), file.toURI());
    System.out.println();
  }
}
