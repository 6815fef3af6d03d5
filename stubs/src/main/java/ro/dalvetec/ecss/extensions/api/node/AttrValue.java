// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.node;

/**
 * The value of an attribute.
 */
public class AttrValue {

  private final String value;

  /**
   * @param value The value.
   */
  public AttrValue(String value) {
    this.value = value;
  }

  /**
   * @return The value.
   */
  public String getValue() {
    return value;
  }
}
