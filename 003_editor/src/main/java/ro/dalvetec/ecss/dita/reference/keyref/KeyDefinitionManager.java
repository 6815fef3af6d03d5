package ro.dalvetec.ecss.dita.reference.keyref;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Gives the keys of a map and tells its listeners when the keys change.
 */
public interface KeyDefinitionManager {
  /** @return The map that gives the keys. */
  URL getCurrentMapURL();

  /** @return The root map. */
  URL getRootMapURL();

  /**
   * @param systemID The document that uses the keys.
   * @return The keys by name.
   */
  LinkedHashMap<String, KeyInfo> getKeys(URL systemID);

  /** @return The maps that give the keys. */
  Set<URL> getMapURLs();

  /** @param listener Told when the keys change. */
  void addKeysChangeListener(KeysChangeListener listener);

  /** @param listener No longer told. */
  void removeKeysChangeListener(KeysChangeListener listener);
}
