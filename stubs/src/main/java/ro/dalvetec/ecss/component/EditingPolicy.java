// Stand-in for the visual editing core's references (the engine cannot be had here).
package ro.dalvetec.ecss.component;
/**
 * Where referred content may be edited.
 */
public interface EditingPolicy {

  /** @return <code>true</code> when only local files may be edited. */
  boolean isRestrictedToLocalFiles();

  /** @return <code>true</code> when resolved content may be edited. */
  boolean isEditingResolvedContentAllowed();
}
