// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
/**
 * An element of a document that the editing core built.
 */
public class ElementImpl extends DomElement {

  /**
   * @param name The element name.
   */
  public ElementImpl(String name) {
    super(name);
  }
}
