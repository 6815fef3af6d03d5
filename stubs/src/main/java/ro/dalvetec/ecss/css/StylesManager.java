// Stand-in for the visual editing core's styles (the engine cannot be had here).
package ro.dalvetec.ecss.css;
/**
 * The styles of a document, with the filters of the attributes shown.
 */
public class StylesManager {
  private Object attributesDisplayFilters;

  /** @param filters The filters of the attributes shown. */
  public void setAttributesDisplayFilters(Object filters) {
    this.attributesDisplayFilters = filters;
  }

  /** @return The filters of the attributes shown. */
  public Object getAttributesDisplayFilters() {
    return attributesDisplayFilters;
  }
}
