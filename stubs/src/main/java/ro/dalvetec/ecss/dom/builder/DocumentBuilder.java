// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom.builder;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import org.xml.sax.SAXException;

import ro.dalvetec.basic.xml.schema.ExternalDTDInfo;
import ro.dalvetec.ecss.component.CSSInputSource;
import ro.dalvetec.ecss.dom.DocumentRoot;
import ro.dalvetec.ecss.dom.builder.process.ContentProcessor;

/**
 * Builds a document from its text. The styles, the model and the processors are not used by this
 * stand-in.
 */
public class DocumentBuilder {

  /**
   * @return The document built from the text that the reader gives.
   * @throws DocumentBuildException When the text is not well-formed.
   * @throws IOException When the text cannot be read.
   * @throws SAXException Not thrown by this stand-in.
   */
  public static DocumentRoot build(Reader reader, String systemId, CSSInputSource[] css, Object model,
      Object a, Object b, Object c, Object d, Object e, ExternalDTDInfo dtd, ContentProcessor processor,
      boolean f, boolean g) throws DocumentBuildException, IOException, SAXException {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[8192];
    for (int n; (n = reader.read(buf)) > 0;) {
      sb.append(buf, 0, n);
    }
    try {
      return new DocumentRoot(new URL(systemId), sb.toString());
    } catch (IOException ex) {
      throw new DocumentBuildException(ex.getMessage(), ex);
    }
  }
}
