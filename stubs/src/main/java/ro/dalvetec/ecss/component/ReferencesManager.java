// Stand-in for the visual editing core's references (the engine cannot be had here).
package ro.dalvetec.ecss.component;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.ecss.extensions.api.AuthorReferenceResolver;

/**
 * Resolves the references of a document; this stand-in only keeps the resolver.
 */
public class ReferencesManager {
  private AuthorReferenceResolver resolver;

  /**
   * @param model The document model.
   * @param access The access for extensions.
   */
  public ReferencesManager(Object model, AuthorAccess access) {
  }

  /** @return <code>true</code> in the maps manager. */
  public boolean isInMapsManager() {
    return false;
  }

  /** @return Where referred content may be edited, <code>null</code> for anywhere. */
  public EditingPolicy getEditingPolicy() {
    return null;
  }

  /** @param resolver The resolver of references. */
  public void setReferenceResolver(AuthorReferenceResolver resolver) {
    this.resolver = resolver;
  }

  /** @return The resolver of references. */
  public AuthorReferenceResolver getReferenceResolver() {
    return resolver;
  }

  /** @return <code>false</code>: this stand-in keeps no unsaved content. */
  public boolean isUnsavedContentSupported() {
    return false;
  }
}
