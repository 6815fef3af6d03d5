// Stand-in for the editor core's DITA key definitions (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dita.keys.scope.KeyGatherer;
import ro.dalvetec.ecss.dita.mapeditor.tree.DitaEnvironments;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapTreeModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * Gives the keys of a map.
 */
public class KeyDefinitionsManager {

  private static final KeyDefinitionsManager INSTANCE = new KeyDefinitionsManager();

  /**
   * @return The manager.
   */
  public static KeyDefinitionsManager getInstance() {
    return INSTANCE;
  }

  /**
   * @param map A map.
   * @return Its keys, read from its file and the maps it refers to.
   * @throws IOException When the map cannot be read.
   */
  public LinkedHashMap<String, KeyInfo> getKeys(URL map) throws IOException {
    AuthorDocumentController controller = new AuthorDocumentController();
    controller.load(map);
    return KeyGatherer.gatherKeys(new MapTreeModel(() -> controller, null),
        DitaEnvironments.createEnvironment(null, map), null, true, true);
  }
}
