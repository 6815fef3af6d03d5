// Stand-in for the editor core's DITA map support (the engine cannot be had here): the maps that
// other maps refer to are read from their files and kept until invalidated.
package ro.dalvetec.ecss.dita;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;

/**
 * Reads the maps referred to from map nodes.
 */
public class DitaMapSupport {

  private static final Map<DomElement, DomDocument> SUBMAPS = new WeakHashMap<DomElement, DomDocument>();

  /**
   * @param mapref A node that refers to a map through its href.
   * @return The map, <code>null</code> if it cannot be read.
   */
  public static synchronized DomDocument getReferredMap(DomElement mapref) {
    DomDocument map = SUBMAPS.get(mapref);
    if (map == null && mapref.getAttribute("href") != null) {
      try {
        map = new DomDocument(new URL(mapref.getXMLBaseURL(), mapref.getAttribute("href").getValue()));
        map.setReferrer(mapref);
        SUBMAPS.put(mapref, map);
      } catch (IOException e) {
        return null;
      }
    }
    return map;
  }

  /**
   * Forgets the maps read, so that they are read again from their files.
   *
   * @param controller The controller of the map; this stand-in forgets the maps of all.
   * @param deep <code>true</code> to forget the maps referred to at any depth.
   */
  public static synchronized void invalidate(AuthorDocumentController controller, boolean deep) {
    SUBMAPS.clear();
  }
}
