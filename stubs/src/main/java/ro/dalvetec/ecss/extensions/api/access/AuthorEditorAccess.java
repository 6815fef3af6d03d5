// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.access;
/**
 * The access to the editor for extensions.
 */
public class AuthorEditorAccess {
  /** @return The manager of unsaved referred content, <code>null</code> if none. */
  public UnsavedContentReferenceManager getUnsavedContentReferenceManager() {
    return null;
  }
}
