// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.ecss.dita.reference.keyref;

import java.net.MalformedURLException;
import java.net.URL;

import ro.dalvetec.ecss.extensions.api.node.AuthorElement;

/**
 * A key as defined on a map node.
 */
public class KeyInfo {

  private final String keyName;
  private final String hrefValue;
  private final String format;
  private final URL hrefLocation;
  private final URL definitionLocation;

  /**
   * @param keyName The key.
   * @param definition The node that defines it: its href, format and map.
   */
  public KeyInfo(String keyName, AuthorElement definition) {
    this.keyName = keyName;
    this.hrefValue = value(definition, "href");
    this.format = value(definition, "format");
    this.definitionLocation = definition.getXMLBaseURL();
    URL location = null;
    if (hrefValue != null) {
      try {
        location = new URL(definitionLocation, hrefValue);
      } catch (MalformedURLException e) {
        // Not a URL, no location.
      }
    }
    this.hrefLocation = location;
  }

  private static String value(AuthorElement element, String name) {
    return element.getAttribute(name) == null ? null : element.getAttribute(name).getValue();
  }

  /**
   * @return The key.
   */
  public String getKeyName() {
    return keyName;
  }

  /**
   * @return The href as written, <code>null</code> if none.
   */
  public String getHrefValue() {
    return hrefValue;
  }

  /**
   * @return The href resolved against the map, <code>null</code> if none.
   */
  public URL getHrefLocation() {
    return hrefLocation;
  }

  /**
   * @return The format attribute, <code>null</code> if none.
   */
  public String getFormat() {
    return format;
  }

  /**
   * @return The map that defines the key.
   */
  public URL getDefinitionLocation() {
    return definitionLocation;
  }

  @Override
  public String toString() {
    return keyName + " -> " + hrefValue;
  }
}
