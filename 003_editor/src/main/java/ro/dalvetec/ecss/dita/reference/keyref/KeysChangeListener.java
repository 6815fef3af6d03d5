package ro.dalvetec.ecss.dita.reference.keyref;
/**
 * Told when the map that gives the keys changes.
 */
public interface KeysChangeListener {
  /** The context map changed. */
  void onMapChanged();

  /** Checks whether the context map is still the one the keys were loaded from. */
  void checkMapChange();
}
