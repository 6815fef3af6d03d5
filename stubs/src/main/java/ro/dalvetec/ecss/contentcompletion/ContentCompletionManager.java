// Stand-in for the visual editing core's content completion (the engine cannot be had here).
package ro.dalvetec.ecss.contentcompletion;
/**
 * Content completion over a document model; this stand-in proposes nothing.
 */
public class ContentCompletionManager {
  private final Object documentModel;

  /** @param documentModel The document model. */
  public ContentCompletionManager(Object documentModel) {
    this.documentModel = documentModel;
  }

  /** @return The document model. */
  public Object getDocumentModel() {
    return documentModel;
  }
}
