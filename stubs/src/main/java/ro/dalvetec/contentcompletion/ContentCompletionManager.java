// Stand-in for the content completion engine (the engine cannot be had here): it keeps the
// document type and loads no schema, so it proposes nothing and shows no proposals window.
package ro.dalvetec.contentcompletion;

/**
 * Content completion of a document.
 */
public class ContentCompletionManager {

  private String documentType;

  public String getDocumentType() {
    return documentType;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  /**
   * @return <code>true</code> while the proposals window shows; the stand-in shows none.
   */
  public boolean isCompletionWindowVisible() {
    return false;
  }
}
