// Stand-in for the editor core's editor context (the editor core cannot be had here): what a
// transformation asks of its editor.
package ro.dalvetec.exml.editor.xmleditor;

import ro.dalvetec.exml.editor.persistance.DocumentTypePO;

/**
 * The editor that a transformation runs for.
 */
public interface EditorContext {

  /**
   * @return The document type of the edited document, <code>null</code> if none.
   */
  DocumentTypePO getDocumentType();
}
