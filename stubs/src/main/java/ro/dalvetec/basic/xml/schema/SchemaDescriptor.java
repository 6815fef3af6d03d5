// Stand-in for the editor core's schema descriptor (the engine cannot be had here).
package ro.dalvetec.basic.xml.schema;

/**
 * A schema found for a document.
 */
public class SchemaDescriptor {

  private final String systemId;

  public SchemaDescriptor(String systemId) {
    this.systemId = systemId;
  }

  public String getSystemId() {
    return systemId;
  }
}
