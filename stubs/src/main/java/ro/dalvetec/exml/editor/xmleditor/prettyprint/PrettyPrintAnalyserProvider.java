// Stand-in for the editor core's pretty printing (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.prettyprint;
/**
 * Gives the pretty print analyser of a document.
 */
public interface PrettyPrintAnalyserProvider {
  /** @return The analyser, <code>null</code> if none. */
  PrettyPrintAnalyser getPrettyPrintAnalyser();
}
