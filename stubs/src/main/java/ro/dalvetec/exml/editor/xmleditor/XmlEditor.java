// Stand-in for the editor core's XML editor (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.extensions.api.ExtensionsBundle;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;

/**
 * An XML editor of the core, which tells its listeners when the document type changes.
 */
public class XmlEditor {

  private final List<DocumentTypeListener> listeners = new CopyOnWriteArrayList<DocumentTypeListener>();

  /**
   * @param listener Told when the document type changes.
   */
  public void addDocumentTypeListener(DocumentTypeListener listener) {
    listeners.add(listener);
  }

  /**
   * Sets the document type and tells the listeners.
   *
   * @param documentType The document type.
   * @param bundle Its extensions.
   */
  public void setDocumentType(DocumentTypePO documentType, ExtensionsBundle bundle) {
    for (DocumentTypeListener l : listeners) {
      l.documentTypeChanged(documentType, bundle, System.identityHashCode(this));
    }
  }
}
