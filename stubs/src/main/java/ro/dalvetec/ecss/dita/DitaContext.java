// Stand-in for the editor core's DITA context (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

import java.net.URL;

/**
 * The root map in whose context keys are resolved.
 */
public class DitaContext {

  private static volatile URL contextLocation;

  /**
   * @return The root map, <code>null</code> if none is set.
   */
  public static URL getContextLocation() {
    return contextLocation;
  }

  /**
   * @param location The root map, <code>null</code> for none.
   */
  public static void setContextLocation(URL location) {
    contextLocation = location;
  }
}
