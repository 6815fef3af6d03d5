package ro.dalvetec.exml.editor;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An editor of one document: the component that shows it, with the document's location. It tells
 * its listeners when it shows another page and when it was saved.
 */
public abstract class Editor extends JPanel implements SAEditorInterface {

  /**
   * The location of the edited document.
   */
  private final URL editorLocation;

  /**
   * Told about page changes.
   */
  private final List<EditorListener> editorListeners = new CopyOnWriteArrayList<EditorListener>();

  /**
   * Told about saves.
   */
  private final List<SaveListener> saveListeners = new CopyOnWriteArrayList<SaveListener>();

  /**
   * Constructor.
   * 
   * @param editorLocation The location of the edited document.
   */
  protected Editor(URL editorLocation) {
    super(new BorderLayout());
    this.editorLocation = editorLocation;
  }

  /**
   * @return The component that shows the editor, the editor itself.
   */
  public JComponent getComponent() {
    return this;
  }

  /**
   * @return The location of the edited document.
   */
  public URL getEditorLocation() {
    return editorLocation;
  }

  /**
   * Closes the editor.
   * 
   * @param askForSave <code>true</code> to ask the user to save the modifications first.
   * @return <code>true</code> if the editor was closed.
   */
  public abstract boolean close(boolean askForSave);

  /**
   * @param listener Told about page changes.
   */
  public void addEditorListener(EditorListener listener) {
    editorListeners.add(listener);
  }

  /**
   * @param listener No longer told about page changes.
   */
  public void removeEditorListener(EditorListener listener) {
    editorListeners.remove(listener);
  }

  /**
   * @param listener Told about saves.
   */
  public void addSaveListener(SaveListener listener) {
    saveListeners.add(listener);
  }

  /**
   * @param listener No longer told about saves.
   */
  public void removeSaveListener(SaveListener listener) {
    saveListeners.remove(listener);
  }

  /**
   * Tells the listeners that the editor shows another page.
   * 
   * @param page The page now shown.
   */
  protected void firePageChanged(EditorPanel page) {
    for (EditorListener listener : editorListeners) {
      listener.editorPageChanged(page);
    }
  }

  /**
   * Tells the listeners that the document was saved to its location.
   */
  protected void fireSaved() {
    for (SaveListener listener : saveListeners) {
      listener.editorSaved(editorLocation);
    }
  }
}
