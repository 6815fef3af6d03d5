// Stand-in for the grid's content completion (the engine cannot be had here): no schema is loaded.
package ro.dalvetec.exml.grid.cc;

import ro.dalvetec.contentcompletion.ContentCompletionManager;
import ro.dalvetec.contentcompletion.schema.SchemaManager;

/**
 * Content completion of the grid.
 */
public class GridContentCompletionManager extends ContentCompletionManager {

  /**
   * @return The schema manager, <code>null</code> while no schema is loaded.
   */
  public SchemaManager getSchemaManager() {
    return null;
  }
}
