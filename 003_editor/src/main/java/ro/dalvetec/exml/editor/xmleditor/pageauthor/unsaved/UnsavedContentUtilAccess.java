// Stand-in for the editor core's unsaved referred content (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved;
/**
 * The utilities for extensions while referred content is unsaved.
 */
public class UnsavedContentUtilAccess {
  /**
   * @param support The support.
   * @param model The document model.
   * @param access The access for extensions.
   * @param other Not used.
   */
  public UnsavedContentUtilAccess(UnsavedContentSupport support, Object model, Object access, Object other) {
  }
}
