package ro.dalvetec.ecss.component.ui.maps;
import java.net.URL;

/**
 * The map selected in the maps manager.
 */
public class MapsManagerSelection {
  private static volatile URL selected;

  /**
   * @param map A map.
   * @return <code>true</code> when it is the selected map.
   */
  public static boolean isMapSelected(URL map) {
    return map != null && map.equals(selected);
  }

  /** @param map The selected map. */
  public static void setSelectedMap(URL map) {
    selected = map;
  }
}
