package ro.dalvetec.exml.workspace.api.editor.page.ditamap.actions;

import java.util.Map;

import ro.dalvetec.exml.workspace.api.editor.page.author.actions.ActionPerformedListener;

/**
 * Gives the actions of the maps manager to extensions.
 */
public interface DITAMapActionsProvider {

  /** @return The actions by ID. */
  Map<String, Object> getActions();

  /** @param action Run when enabled. */
  void invokeAction(Object action);

  /**
   * @param action An action.
   * @return Its ID.
   */
  String getActionID(Object action);

  /**
   * @param action An action.
   * @param listener Told after it runs.
   */
  void addActionPerformedListener(Object action, ActionPerformedListener listener);

  /**
   * @param action An action.
   * @param listener No longer told.
   */
  void removeActionPerformedListener(Object action, ActionPerformedListener listener);
}
