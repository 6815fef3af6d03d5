package ro.dalvetec.ecss.extensions.api.editor;

/**
 * Hears what happens in an in-place editor.
 */
public interface InplaceEditingListener {

  /**
   * Editing stopped.
   *
   * @param e The value given and whether it is committed.
   */
  void editingStopped(EditingEvent e);

  /**
   * Editing was canceled, nothing is committed.
   */
  void editingCanceled();

  /**
   * The value is committed while editing goes on.
   *
   * @param e The value given.
   */
  void commitValue(EditingEvent e);

  /**
   * The value was changed in the editor.
   */
  void editingOccured();

  /**
   * The user asked to edit the next location.
   */
  void nextEditLocationRequested();

  /**
   * The user asked to edit the previous location.
   */
  void previousEditLocationRequested();
}
