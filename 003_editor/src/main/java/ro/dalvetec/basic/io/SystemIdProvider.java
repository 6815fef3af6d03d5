package ro.dalvetec.basic.io;

/**
 * Gives the system ID of a document.
 */
public interface SystemIdProvider {

  /**
   * @return The system ID, <code>null</code> if none.
   */
  String getSystemId();
}
