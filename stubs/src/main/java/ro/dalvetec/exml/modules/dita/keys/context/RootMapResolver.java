// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.exml.modules.dita.keys.context;
import java.net.URL;

/**
 * Finds the root map of a context map; this stand-in takes each map as its own root.
 */
public class RootMapResolver {
  /**
   * @param map The map.
   * @return Its root map.
   */
  public static URL resolve(URL map) {
    return map;
  }
}
