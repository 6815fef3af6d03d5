// Stand-in for the editor core's schema support (the engine cannot be had here).
package ro.dalvetec.ecss.extensions;
/**
 * The schema of a DITA map; this stand-in knows no schema.
 */
public class DitaAuthorSchemaManager {
  /** @param component The component. */
  public DitaAuthorSchemaManager(Object component) {
  }
}
