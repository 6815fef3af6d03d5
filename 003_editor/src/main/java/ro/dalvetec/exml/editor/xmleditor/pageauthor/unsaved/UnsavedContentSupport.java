// Stand-in for the editor core's unsaved referred content (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved;
import java.util.function.Supplier;

/**
 * Keeps the unsaved changes of the content that a map refers to.
 */
public class UnsavedContentSupport {
  private boolean suspended;
  private boolean unsavedChanges;

  /**
   * @param controller Gives the controller.
   * @param component Gives the component.
   */
  public UnsavedContentSupport(Supplier<?> controller, Supplier<?> component) {
  }

  void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  boolean isSuspended() {
    return suspended;
  }

  void setUnsavedChanges(boolean unsavedChanges) {
    this.unsavedChanges = unsavedChanges;
  }

  boolean hasUnsavedChanges() {
    return unsavedChanges;
  }
}
