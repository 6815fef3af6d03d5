// Stand-in for the editor core's DITA map actions (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.actions;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dita.DITATopicInsertionPosition;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;

/**
 * Inserts references to topics and maps into a map.
 */
public class TopicInserter {

  /**
   * Inserts a topicref for each URL (with format "ditamap" for a map), its href relative to the map.
   *
   * @param controller The controller of the map.
   * @param urls The topics and maps.
   * @param view The view of the map; not used by this stand-in.
   * @param target The node next to which they go, <code>null</code> for the map element.
   * @param position Into the node or after it; always into the map element.
   */
  public static void insertTopics(AuthorDocumentController controller, List<URL> urls, DitaMapView view,
      DomElement target, DITATopicInsertionPosition position) {
    DomDocument document = (DomDocument) controller.getAuthorDocumentNode();
    if (target == null) {
      target = (DomElement) document.getRootElement();
    }
    boolean asChild = position == DITATopicInsertionPosition.LAST_CHILD || target.getParent() == document;
    DomElement parent = asChild ? target : (DomElement) target.getParent();
    int index = asChild ? -1 : parent.getContentNodes().indexOf(target) + 1;
    for (URL url : urls) {
      DomElement ref = new DomElement("topicref");
      String href = url.toExternalForm();
      try {
        href = document.getSystemURL().toURI().resolve(".").relativize(url.toURI()).toString();
      } catch (URISyntaxException e) {
        // Kept absolute.
      }
      document.setAttribute(ref, "href", href);
      if (url.getPath().endsWith(".ditamap")) {
        document.setAttribute(ref, "format", "ditamap");
      }
      controller.insertNode(parent, index, ref);
      index = index < 0 ? -1 : index + 1;
    }
  }
}
