// Stand-in for the visual editing core's references (the engine cannot be had here).
package ro.dalvetec.ecss.component.resolvers;
import ro.dalvetec.ecss.extensions.api.AuthorReferenceResolver;

/**
 * A resolver with a mode: 0 at rest, 1 and 2 while keys are loaded.
 */
public class SwitchableReferenceResolver implements AuthorReferenceResolver {
  private final AuthorReferenceResolver wrapped;
  private int mode;

  /** @param wrapped The resolver. */
  public SwitchableReferenceResolver(AuthorReferenceResolver wrapped) {
    this.wrapped = wrapped;
  }

  /** @param mode The mode. */
  public void setMode(int mode) {
    this.mode = mode;
  }

  /** @return The mode. */
  public int getMode() {
    return mode;
  }

  /** @return The resolver. */
  public AuthorReferenceResolver getWrappedResolver() {
    return wrapped;
  }
}
