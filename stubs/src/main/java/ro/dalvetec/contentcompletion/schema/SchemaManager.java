// Stand-in for the content completion engine's schema manager (the engine cannot be had here).
package ro.dalvetec.contentcompletion.schema;

import ro.dalvetec.contentcompletion.xml.Context;

/**
 * The schema loaded for completion.
 */
public interface SchemaManager {

  /**
   * @param context The context.
   * @return The place of the definition of the innermost element (the editor core's positioned
   * info), <code>null</code> when none is found.
   */
  <T> T findElementDefinition(Context context);
}
