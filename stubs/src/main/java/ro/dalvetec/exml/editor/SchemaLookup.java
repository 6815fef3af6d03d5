// Stand-in for the editor core's schema detection (the engine cannot be had here): it detects none.
package ro.dalvetec.exml.editor;

import ro.dalvetec.basic.xml.schema.SchemaDescriptor;

/**
 * Looks up the schemas of an editor's document.
 */
public class SchemaLookup {

  private Object editor;

  /**
   * @param editor The editor (the host's editor) whose document is looked at.
   */
  public void setEditor(Object editor) {
    this.editor = editor;
  }

  public SchemaDetector getSchemaDetector() {
    return new SchemaDetector();
  }

  /**
   * Detects schemas.
   */
  public class SchemaDetector {

    /**
     * @param useCache <code>true</code> to use the schemas found before.
     * @return The schemas found: none without the engine.
     */
    public SchemaDescriptor[] detectSchemas(boolean useCache) {
      return new SchemaDescriptor[0];
    }
  }
}
