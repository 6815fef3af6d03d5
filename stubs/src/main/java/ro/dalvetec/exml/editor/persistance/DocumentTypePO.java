// Stand-in for the editor core's document type settings (the engine cannot be had here).
package ro.dalvetec.exml.editor.persistance;

/**
 * A document type.
 */
public class DocumentTypePO {

  private final String name;

  /**
   * @param name The name.
   */
  public DocumentTypePO(String name) {
    this.name = name;
  }

  /**
   * @return The name.
   */
  public String getName() {
    return name;
  }
}
