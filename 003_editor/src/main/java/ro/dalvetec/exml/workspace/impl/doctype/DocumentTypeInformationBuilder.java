package ro.dalvetec.exml.workspace.impl.doctype;

import ro.dalvetec.exml.editor.DocumentTypeSettings;
import ro.dalvetec.exml.editor.xmleditor.DocumentModel;
import ro.dalvetec.exml.workspace.api.editor.documenttype.DocumentTypeInformation;

/**
 * Builds the document type information of a document model.
 */
public class DocumentTypeInformationBuilder {

  private final DocumentModel model;

  /** @param model The document model. */
  public DocumentTypeInformationBuilder(DocumentModel model) {
    this.model = model;
  }

  /** @return The information, <code>null</code> when no type was detected. */
  public DocumentTypeInformation build() {
    DocumentTypeSettings settings = model.getDocumentTypeSettings();
    return settings == null || settings.getDocumentType() == null ? null
        : new DocumentTypeInformation(settings.getDocumentType().getName());
  }
}
