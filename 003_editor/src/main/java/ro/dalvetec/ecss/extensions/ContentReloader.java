package ro.dalvetec.ecss.extensions;

import java.io.Reader;

/**
 * Replaces the content of an editor.
 */
public interface ContentReloader {

  /**
   * @param newContent The new content.
   * @param preserveSelection <code>true</code> to keep the selection where it was.
   */
  void reloadContent(Reader newContent, boolean preserveSelection);
}
