/*
 * Keys are resolved against the context map that DitaMapContext holds, through one shared manager.
 * Listeners registered on that manager live in a static list. DitaMapContext.setCurrentMapURL
 * stores the new map and then calls fireMapChanged, which notifies every listener.
 */
package ro.dalvetec.ecss.dita;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.dita.reference.keyref.KeyDefinitionManager;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dita.reference.keyref.KeysChangeListener;

/**
 * Gives the current key definition manager: the keys of the context map, whose listeners are told
 * when the context map changes.
 */
public class KeyDefinitionManagers {

  /**
   * CopyOnWriteArrayList lets a listener add or remove itself during fireMapChanged without a
   * ConcurrentModificationException.
   */
  private static final List<KeysChangeListener> LISTENERS = new CopyOnWriteArrayList<KeysChangeListener>();

  /**
   * Both the current and the root map are the context map, so they always agree.
   */
  private static final KeyDefinitionManager CONTEXT = new KeyDefinitionManager() {
    @Override
    public URL getCurrentMapURL() {
      return DitaMapContext.getCurrentMapURL();
    }

    @Override
    public URL getRootMapURL() {
      return DitaMapContext.getCurrentMapURL();
    }

    @Override
    public LinkedHashMap<String, KeyInfo> getKeys(URL systemID) {
      try {
        // With no context map chosen, keys are looked up for systemID itself; if both are null,
        // the result is an empty map.
        URL map = getCurrentMapURL() != null ? getCurrentMapURL() : systemID;
        return map == null ? new LinkedHashMap<String, KeyInfo>() : KeyDefinitionsManager.getInstance().getKeys(map);
      } catch (IOException e) {
        // A read failure gives an empty key space, so callers see unresolved keys instead of an
        // exception.
        return new LinkedHashMap<String, KeyInfo>();
      }
    }

    @Override
    public Set<URL> getMapURLs() {
      // Set.of rejects null, hence the check.
      return getCurrentMapURL() == null ? Set.of() : Set.of(getCurrentMapURL());
    }

    @Override
    public void addKeysChangeListener(KeysChangeListener listener) {
      LISTENERS.add(listener);
    }

    @Override
    public void removeKeysChangeListener(KeysChangeListener listener) {
      LISTENERS.remove(listener);
    }
  };

  /** @return The current key definition manager. */
  public static KeyDefinitionManager getCurrent() {
    return CONTEXT;
  }

  /**
   * The new URL is already stored when this runs, so listeners that call getCurrentMapURL see the
   * new map.
   */
  static void fireMapChanged() {
    for (KeysChangeListener l : LISTENERS) {
      l.onMapChanged();
    }
  }
}
