// Stand-in for the editor core's API for extensions (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.editor.documenttype;
/**
 * The document type of an editor, as extensions see it.
 */
public class DocumentTypeInformation {
  private final String name;

  /** @param name The name of the document type. */
  public DocumentTypeInformation(String name) {
    this.name = name;
  }

  /** @return The name of the document type. */
  public String getName() {
    return name;
  }
}
