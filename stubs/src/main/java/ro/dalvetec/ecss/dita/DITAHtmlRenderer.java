// Stand-in for the editor core's HTML rendering (the engine cannot be had here).
package ro.dalvetec.ecss.dita;
import ro.dalvetec.ecss.dom.DocumentRoot;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;

/**
 * Shows a document that has no map structure as a plain HTML page of its text.
 */
public class DITAHtmlRenderer {
  /**
   * @param root The document.
   * @param withStyles Not used by this stand-in.
   * @return The page.
   */
  public static String toHTML(DocumentRoot root, boolean withStyles) {
    AuthorElement element = root.getRootElement();
    String text = element == null ? "" : element.getTextContent();
    return "<html><body><pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
  }
}
