// Stand-in for the editor core's XML editor (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor;

import ro.dalvetec.ecss.extensions.api.ExtensionsBundle;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;

/**
 * Told when the document type of an editor changes.
 */
public interface DocumentTypeListener {

  /**
   * @param documentDescriptor The document type.
   * @param extensionsBundle Its extensions.
   * @param callerID The ID of the caller.
   */
  void documentTypeChanged(DocumentTypePO documentDescriptor, ExtensionsBundle extensionsBundle, long callerID);
}
