package ro.dalvetec.ecss.dita;
import java.net.URL;

/**
 * The map chosen as the context of the keys; its listeners are told when it changes.
 */
public class DitaMapContext {
  private static volatile URL currentMapURL;

  /** @return The context map, <code>null</code> when none is chosen. */
  public static URL getCurrentMapURL() {
    return currentMapURL;
  }

  /**
   * Chooses the context map and tells the keys change listeners.
   *
   * @param url The map, <code>null</code> for none.
   */
  public static void setCurrentMapURL(URL url) {
    currentMapURL = url;
    KeyDefinitionManagers.fireMapChanged();
  }
}
