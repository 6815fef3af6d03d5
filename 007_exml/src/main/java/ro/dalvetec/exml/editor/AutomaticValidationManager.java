package ro.dalvetec.exml.editor;

/**
 * Responsible with the automatic validation of the editors of an editor manager.
 */
public class AutomaticValidationManager {

  /**
   * The editor manager whose editors are validated.
   */
  private final EditorManager editorManager;

  /**
   * Constructor.
   * 
   * @param editorManager The editor manager whose editors are validated.
   */
  public AutomaticValidationManager(EditorManager editorManager) {
    this.editorManager = editorManager;
  }
}
