// Stand-in for the editor core's pretty printing (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.prettyprint;
/**
 * How a document was indented; this stand-in keeps the text as it was read.
 */
public class PrettyPrintAnalyser {
  /**
   * @param provider Gives the analyser of the document.
   * @return The analyser of the document, a new one if it has none.
   */
  public static PrettyPrintAnalyser create(PrettyPrintAnalyserProvider provider) {
    PrettyPrintAnalyser analyser = provider == null ? null : provider.getPrettyPrintAnalyser();
    return analyser != null ? analyser : new PrettyPrintAnalyser();
  }
}
