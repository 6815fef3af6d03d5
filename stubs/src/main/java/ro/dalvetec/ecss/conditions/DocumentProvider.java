// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions;

import ro.dalvetec.ecss.extensions.api.node.AuthorDocument;

/**
 * Gives the document whose conditions are managed.
 */
public interface DocumentProvider {

  /**
   * @return The document, may be <code>null</code>.
   */
  AuthorDocument getDocument();
}
