// Stand-in for the visual editing core's references (the engine cannot be had here).
package ro.dalvetec.ecss.component.resolvers;
import java.net.URL;

import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.ecss.extensions.api.AuthorReferenceResolver;

/**
 * A resolver that also resolves key references, which can be switched off.
 */
public class KeyrefAwareResolver implements AuthorReferenceResolver {
  private final AuthorReferenceResolver wrapped;
  private boolean keyrefResolvingDisabled;

  /**
   * @param wrapped The resolver of the document type.
   * @param access The access for extensions.
   */
  public KeyrefAwareResolver(AuthorReferenceResolver wrapped, AuthorAccess access) {
    this.wrapped = wrapped;
  }

  /**
   * @param url A document.
   * @return <code>true</code> for a document with a location.
   */
  public static boolean isSupported(URL url) {
    return url != null;
  }

  /** @param disabled <code>true</code> to leave key references unresolved. */
  public void setKeyrefResolvingDisabled(boolean disabled) {
    keyrefResolvingDisabled = disabled;
  }

  /** @return <code>true</code> while key references are left unresolved. */
  public boolean isKeyrefResolvingDisabled() {
    return keyrefResolvingDisabled;
  }

  /** Forgets the resolved keys; this stand-in keeps none. */
  public void clearCache() {
  }

  /** @return The resolver of the document type. */
  public AuthorReferenceResolver getWrapped() {
    return wrapped;
  }
}
