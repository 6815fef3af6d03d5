package ro.dalvetec.exml.editor;

/**
 * Told when an editor shows another page.
 */
public interface EditorListener {

  /**
   * The editor shows another page.
   * 
   * @param editorPanel The page now shown.
   */
  void editorPageChanged(EditorPanel editorPanel);
}
