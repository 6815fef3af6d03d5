// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;
/**
 * Gives the access for extensions.
 */
public interface AuthorAccessProvider {
  /** @return The access. */
  AuthorAccess getAuthorAccess();
}
