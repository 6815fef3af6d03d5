package ro.dalvetec.exml.editor.xmleditor;

/**
 * Gives the transformation support of an editor.
 */
public interface EditorAssistant {

  /** @return The transformation assistant. */
  Object getTransformationAssistant();
}
