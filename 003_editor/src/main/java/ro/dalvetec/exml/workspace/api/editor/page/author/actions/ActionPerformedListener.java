package ro.dalvetec.exml.workspace.api.editor.page.author.actions;

/**
 * Told when an action has been performed.
 */
public interface ActionPerformedListener {

  /**
   * @param action The action that was performed.
   */
  void afterActionPerformed(Object action);
}
