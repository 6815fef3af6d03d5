package ro.dalvetec.ecss.dita.mapeditor;

import ro.dalvetec.ecss.extensions.api.AuthorAccessProvider;

/**
 * What the map actions reach of the map editor.
 */
public interface MapEditorContext {

  /** @return Gives the access for extensions. */
  AuthorAccessProvider getAuthorAccessProvider();

  /**
   * Shows a warning next to the selected node.
   *
   * @param modelCss The style.
   * @param modelType The kind.
   * @param message The message.
   * @param tooltipText The tooltip.
   * @param longTime <code>true</code> to show it longer.
   */
  void showWarningMessage(String modelCss, String modelType, String message, String tooltipText, boolean longTime);
}
