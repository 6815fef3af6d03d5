package ro.dalvetec.ecss.extensions.api.component;

/**
 * Provides an editor component embedded in another application.
 */
public interface InternalComponentProvider {

  /**
   * @return The object that identifies the provided editor.
   */
  Object getEditorKey();
}
