package ro.dalvetec.document;

import java.io.Reader;

/**
 * Gives the content of a document.
 */
public interface Descriptor {

  /**
   * @return A reader over the content.
   */
  Reader createReader();
}
