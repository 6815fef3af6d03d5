// Stand-in for the editor core's encoding detection (the engine cannot be had here).
package ro.dalvetec.xml.encoding;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the encoding from the XML declaration.
 */
public class EncodingDetector {
  private static final EncodingDetector INSTANCE = new EncodingDetector();
  private static final Pattern ENCODING = Pattern.compile("<\\?xml[^>]*encoding=[\"']([^\"']+)");

  /** @return The detector. */
  public static EncodingDetector getInstance() {
    return INSTANCE;
  }

  /**
   * @param reader The text.
   * @param hints Not used by this stand-in.
   * @return The encoding of the declaration, UTF-8 if none.
   */
  public String getJavaEncodingFromHeader(Reader reader, List<?> hints) {
    char[] buf = new char[200];
    try {
      int n = reader.read(buf);
      Matcher m = ENCODING.matcher(n > 0 ? new String(buf, 0, n) : "");
      return m.find() ? m.group(1) : "UTF-8";
    } catch (IOException e) {
      return "UTF-8";
    }
  }
}
