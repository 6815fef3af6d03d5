// Stand-in for the editor core's DITA processing environment (the engine cannot be had here).
package ro.dalvetec.ecss.dita.map.checker.context;

import java.net.URL;

/**
 * The environment in which a map is processed: its root map.
 */
public class DitaEnvironment {

  private final URL rootMap;

  /**
   * @param rootMap The root map.
   */
  public DitaEnvironment(URL rootMap) {
    this.rootMap = rootMap;
  }

  /**
   * @return The root map.
   */
  public URL getRootMap() {
    return rootMap;
  }
}
