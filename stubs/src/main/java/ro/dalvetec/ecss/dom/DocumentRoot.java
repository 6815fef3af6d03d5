// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
import java.io.IOException;
import java.net.URL;

import ro.dalvetec.ecss.css.StylesManager;

/**
 * The document that the editing core builds from a file.
 */
public class DocumentRoot extends DomDocument {

  private final StylesManager stylesManager = new StylesManager();

  /**
   * @param systemURL The location of the document.
   * @param content The text of the document.
   * @throws IOException When the text is not well-formed.
   */
  public DocumentRoot(URL systemURL, String content) throws IOException {
    super(systemURL, content);
  }

  /**
   * @return The styles of the document.
   */
  public StylesManager getStylesManager() {
    return stylesManager;
  }
}
