// Stand-in for an element of the content completion engine's context (the engine cannot be had here).
package ro.dalvetec.contentcompletion.xml;

/**
 * An element of a completion context.
 */
public class ContextElement {

  private final String qName;

  public ContextElement(String qName) {
    this.qName = qName;
  }

  public String getQName() {
    return qName;
  }
}
