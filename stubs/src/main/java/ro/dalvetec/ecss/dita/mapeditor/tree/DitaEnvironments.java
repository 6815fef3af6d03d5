// Stand-in for the editor core's DITA processing environment (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import java.io.File;
import java.net.URL;

import ro.dalvetec.ecss.dita.map.checker.context.DitaEnvironment;

/**
 * Creates processing environments.
 */
public class DitaEnvironments {

  /**
   * @param ditaOtDir The DITA-OT folder, <code>null</code> for the default; not used by this stand-in.
   * @param rootMap The root map.
   * @return The environment.
   */
  public static DitaEnvironment createEnvironment(File ditaOtDir, URL rootMap) {
    return new DitaEnvironment(rootMap);
  }
}
