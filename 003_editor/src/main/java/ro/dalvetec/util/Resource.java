package ro.dalvetec.util;

import java.net.URL;

/**
 * Finds the resources of the application.
 */
public class Resource {

  /**
   * @param path The path of the resource on the class path.
   * @return Its URL, <code>null</code> if there is none.
   */
  public static URL getResource(String path) {
    return Resource.class.getResource(path);
  }
}
