package ro.dalvetec.exml.editor;

import java.net.URL;

/**
 * Points to an editor. Two handles of the same editor are equal.
 */
public class EditorHandle {

  /**
   * The editor, <code>null</code> when there is none.
   */
  private final Editor editor;

  /**
   * Constructor.
   * 
   * @param editor The editor, may be <code>null</code>.
   */
  public EditorHandle(Editor editor) {
    this.editor = editor;
  }

  /**
   * @return The location of the editor, <code>null</code> when there is no editor.
   */
  public URL getURL() {
    return editor != null ? editor.getEditorLocation() : null;
  }

  /**
   * @param load <code>true</code> to load the editor if it is not loaded yet. The editors handled
   * here are always loaded.
   * @return The editor, may be <code>null</code>.
   */
  public Editor getEditor(boolean load) {
    return editor;
  }

  /**
   * @return <code>true</code> if there is an editor.
   */
  public boolean isAvailable() {
    return editor != null;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    return obj instanceof EditorHandle && ((EditorHandle) obj).editor == editor;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    return System.identityHashCode(editor);
  }
}
