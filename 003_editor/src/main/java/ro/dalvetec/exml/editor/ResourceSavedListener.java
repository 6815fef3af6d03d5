package ro.dalvetec.exml.editor;

import java.net.URL;

/**
 * Told when a resource was saved.
 */
public interface ResourceSavedListener {

  /**
   * @param url The location of the saved resource.
   */
  void newResourceSaved(URL url);
}
