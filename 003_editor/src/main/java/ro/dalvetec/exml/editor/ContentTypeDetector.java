package ro.dalvetec.exml.editor;

import ro.dalvetec.exml.modules.deps.FinderType;

/**
 * Detects the content type of resources.
 */
public class ContentTypeDetector {

  /**
   * @param url A URL.
   * @return The name of its kind (e.g. "xsl"), from its extension; <code>null</code> when unknown.
   */
  public static String detectType(String url) {
    FinderType type = FinderType.detect(url);
    return type != null ? type.getName() : null;
  }
}
