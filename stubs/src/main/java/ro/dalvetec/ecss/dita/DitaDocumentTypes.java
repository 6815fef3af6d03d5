// Stand-in for the editor core's DITA document type names (the editor core cannot be had here):
// the DITA document types are those whose name starts with "DITA".
package ro.dalvetec.ecss.dita;

/**
 * The DITA document types.
 */
public class DitaDocumentTypes {

  /**
   * @param name The name of a document type, may be <code>null</code>.
   * @return <code>true</code> for a DITA document type.
   */
  public static boolean isDitaDocumentType(String name) {
    return name != null && name.startsWith("DITA");
  }
}
