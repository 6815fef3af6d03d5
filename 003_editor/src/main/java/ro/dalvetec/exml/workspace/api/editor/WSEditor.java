package ro.dalvetec.exml.workspace.api.editor;

import java.net.URL;

/**
 * An editor open in the workspace.
 */
public interface WSEditor {

  /**
   * @return The location of the edited resource.
   */
  URL getEditorLocation();
}
