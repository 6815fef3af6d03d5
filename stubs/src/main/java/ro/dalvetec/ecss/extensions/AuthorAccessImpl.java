// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions;
import ro.dalvetec.ecss.controller.AuthorController;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.ecss.extensions.api.access.AuthorEditorAccess;

/**
 * The access for extensions over a controller.
 */
public class AuthorAccessImpl implements AuthorAccess {
  private final Object editAccess;
  private AuthorController controller;

  /**
   * @param a Not used by this stand-in.
   * @param b Not used by this stand-in.
   * @param utilAccess The workspace utilities.
   * @param editAccess The edit access.
   * @param schemaManager The schema manager.
   * @param component The component.
   */
  public AuthorAccessImpl(Object a, Object b, Object utilAccess, Object editAccess, Object schemaManager,
      Object component) {
    this.editAccess = editAccess;
  }

  /** @param controller The controller of the document. */
  public void setController(AuthorController controller) {
    this.controller = controller;
  }

  /** @return The controller of the document. */
  public AuthorController getController() {
    return controller;
  }

  /** @return The editor access: <code>null</code>, this stand-in has none. */
  public AuthorEditorAccess getEditorAccess() {
    return null;
  }

  /** @return The edit access. */
  public Object getEditAccess() {
    return editAccess;
  }
}
