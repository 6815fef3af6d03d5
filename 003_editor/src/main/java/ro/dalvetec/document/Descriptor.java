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

  /**
   * @return The location of the document.
   */
  java.net.URL getEditorLocation();

  /**
   * @return The content type of the document.
   */
  String getContentType();
}
