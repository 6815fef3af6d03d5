package ro.dalvetec.ecss.dita.reference;

import java.util.Map;

import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * A reference to a key, resolved in a key space each time it is asked.
 */
public class KeyReferenceModel {

  private final String keyName;
  private final Map<String, KeyInfo> keys;

  /**
   * @param keyName The key.
   * @param keys The key space.
   */
  public KeyReferenceModel(String keyName, Map<String, KeyInfo> keys) {
    this.keyName = keyName;
    this.keys = keys;
  }

  /**
   * @return The definition of the key, <code>null</code> if it does not resolve.
   */
  public KeyInfo getKeyInfo() {
    return keys.get(keyName);
  }
}
