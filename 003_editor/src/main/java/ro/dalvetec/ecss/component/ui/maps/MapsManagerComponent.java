package ro.dalvetec.ecss.component.ui.maps;

import java.io.IOException;
import java.net.URL;

/**
 * The component that shows a map in the maps manager.
 */
public interface MapsManagerComponent {

  /**
   * @param u The map.
   * @param warnForModified <code>true</code> to ask to save the current map first.
   * @throws IOException When the map cannot be read.
   */
  void openMap(URL u, boolean warnForModified) throws IOException;
}
