package ro.dalvetec.exml.workspace.api;

/**
 * The host the editor runs in.
 */
public enum Platform {
  /**
   * Hosted by Eclipse.
   */
  ECLIPSE
}
