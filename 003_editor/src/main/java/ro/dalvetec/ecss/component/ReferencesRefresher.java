package ro.dalvetec.ecss.component;

/**
 * Refreshes the references of a document.
 */
public interface ReferencesRefresher {

  /** Refreshes the references. */
  void performRefreshReferences();
}
