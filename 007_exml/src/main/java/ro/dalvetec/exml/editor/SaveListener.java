package ro.dalvetec.exml.editor;

import java.net.URL;

/**
 * Told when an editor was saved.
 */
public interface SaveListener {

  /**
   * The editor was saved.
   * 
   * @param saved The location it was saved to.
   */
  void editorSaved(URL saved);
}
