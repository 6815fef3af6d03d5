package ro.dalvetec.ecss.dom.builder;

import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.basic.io.NonCloseableStringReader;
import ro.dalvetec.ecss.dom.DocumentRoot;
import ro.dalvetec.exml.editor.xmleditor.prettyprint.PrettyPrintAnalyser;

/**
 * Writes a document back to text: the text read is kept as it was apart from the edits.
 */
public class DocumentSerializer {

  /**
   * @param root The document.
   * @param analyser How the document was indented.
   * @param a Not used.
   * @param b Not used.
   * @return A reader over the text.
   */
  public static NonCloseableReader serialize(DocumentRoot root, PrettyPrintAnalyser analyser, boolean a, boolean b) {
    return new NonCloseableStringReader(root.serialize());
  }
}
