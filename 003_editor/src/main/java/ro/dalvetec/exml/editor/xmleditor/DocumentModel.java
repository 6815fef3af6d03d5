package ro.dalvetec.exml.editor.xmleditor;

import ro.dalvetec.basic.xml.schema.ExternalDTDInfo;
import ro.dalvetec.document.Descriptor;
import ro.dalvetec.exml.editor.DocumentTypeDetector;
import ro.dalvetec.exml.editor.DocumentTypeSettings;

/**
 * The model of an edited document: its document type, detected each time it is loaded.
 */
public class DocumentModel extends XmlEditor {

  private final Descriptor descriptor;
  private DocumentTypeSettings documentTypeSettings;

  /** @param descriptor Gives the document. */
  public DocumentModel(Descriptor descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * @param settings The document type.
   * @return Its external DTD: none here.
   */
  public static ExternalDTDInfo getExternalDTDInfo(DocumentTypeSettings settings) {
    return null;
  }

  /** Detects the document type of the loaded document and tells the listeners. */
  public void documentLoaded() {
    DocumentTypeDetector detector = new DocumentTypeDetector();
    detector.setDescriptor(descriptor);
    documentTypeSettings = detector.detect();
    setDocumentType(documentTypeSettings.getDocumentType(), documentTypeSettings.getExtensionsBundle());
  }

  /** @return The document type, <code>null</code> before a document is loaded. */
  public DocumentTypeSettings getDocumentTypeSettings() {
    return documentTypeSettings;
  }
}
