// Stand-in for the editor core's DITA document detection (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

import java.io.IOException;
import java.io.Reader;
import java.util.function.Supplier;

/**
 * Tells DITA documents by their start.
 */
public class DitaDocumentDetector {

  /**
   * @param systemId The system ID of the document.
   * @param readerProvider Gives a reader over its content.
   * @return <code>true</code> if the start of the content has a DITA public ID, the DITA
   * architecture namespace or a DITA class attribute.
   */
  public static boolean isDitaDocument(String systemId, Supplier<? extends Reader> readerProvider) {
    char[] buf = new char[8192];
    int length = 0;
    try (Reader reader = readerProvider.get()) {
      int n;
      while (length < buf.length && (n = reader.read(buf, length, buf.length - length)) > 0) {
        length += n;
      }
    } catch (IOException | RuntimeException e) {
      return false;
    }
    String start = new String(buf, 0, length);
    return start.contains("//DTD DITA") || start.contains("//DTD LW DITA")
        || start.contains("http://dita.oasis-open.org/architecture/2005/")
        || start.matches("(?s).*class=\"- (topic|map)/.*");
  }
}
