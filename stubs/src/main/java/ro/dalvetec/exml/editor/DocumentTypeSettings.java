// Stand-in for the editor core's document type settings (the engine cannot be had here).
package ro.dalvetec.exml.editor;
import ro.dalvetec.ecss.extensions.api.ExtensionsBundle;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;

/**
 * The document type detected for a document, with its extensions.
 */
public class DocumentTypeSettings {
  private final DocumentTypePO documentType;
  private final ExtensionsBundle extensionsBundle;

  /**
   * @param documentType The document type, <code>null</code> if none.
   * @param extensionsBundle Its extensions, <code>null</code> if none.
   */
  public DocumentTypeSettings(DocumentTypePO documentType, ExtensionsBundle extensionsBundle) {
    this.documentType = documentType;
    this.extensionsBundle = extensionsBundle;
  }

  /** @return The document type, <code>null</code> if none. */
  public DocumentTypePO getDocumentType() {
    return documentType;
  }

  /** @return The extensions, <code>null</code> if none. */
  public ExtensionsBundle getExtensionsBundle() {
    return extensionsBundle;
  }

  /** @return The key of the content completion configuration. */
  public String getConfigurationKey() {
    return documentType == null ? null : documentType.getName();
  }
}
