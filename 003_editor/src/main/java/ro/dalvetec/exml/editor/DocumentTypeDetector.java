package ro.dalvetec.exml.editor;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import ro.dalvetec.basic.io.IOUtil;
import ro.dalvetec.document.Descriptor;
import ro.dalvetec.ecss.dita.DitaDocumentDetector;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;

/**
 * Detects the document type of a document from its content.
 */
public class DocumentTypeDetector {

  private Descriptor descriptor;
  private String detectionInfo;

  /** @param descriptor Gives the document. */
  public void setDescriptor(Descriptor descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * @return The DITA map type for a DITA document or a document whose root is map or bookmap, else
   * settings with no type.
   */
  public DocumentTypeSettings detect() {
    String text;
    try {
      // The reader is reset after the detection, so the document can still be built from it.
      Reader reader = descriptor.createReader();
      if (reader.markSupported()) {
        reader.mark(Integer.MAX_VALUE);
      }
      text = IOUtil.read(reader);
      if (reader.markSupported()) {
        reader.reset();
      }
    } catch (IOException e) {
      text = "";
    }
    String content = text;
    String systemId = descriptor.getEditorLocation() == null ? null : descriptor.getEditorLocation().toString();
    boolean map = DitaDocumentDetector.isDitaDocument(systemId, () -> new StringReader(content))
        || content.matches("(?s)(<\\?.*?\\?>|<!--.*?-->|<!DOCTYPE[^>]*>|\\s)*<(map|bookmap)[\\s>/].*");
    detectionInfo = map ? "DITA Map" : null;
    return new DocumentTypeSettings(map ? new DocumentTypePO("DITA Map") : null, null);
  }

  /** @return What the last detection found, <code>null</code> if nothing. */
  public String getDetectionInfo() {
    return detectionInfo;
  }
}
