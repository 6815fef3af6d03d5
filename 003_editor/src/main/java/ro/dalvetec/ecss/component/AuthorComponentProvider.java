package ro.dalvetec.ecss.component;

import ro.dalvetec.ecss.extensions.api.AuthorAccess;

/**
 * Gives the visual editing component of a document and its access for extensions.
 */
public interface AuthorComponentProvider {

  /**
   * @return The UI component that hosts the visual editing.
   */
  Object getHost();

  /**
   * @return The access that extensions get to the visual editing.
   */
  AuthorAccess getAuthorAccess();
}
