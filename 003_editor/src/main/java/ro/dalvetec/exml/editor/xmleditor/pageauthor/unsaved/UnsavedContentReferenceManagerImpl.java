// Stand-in for the editor core's unsaved referred content (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved;
import java.util.function.Consumer;

import ro.dalvetec.ecss.extensions.api.access.UnsavedContentReferenceManager;
import ro.dalvetec.exml.editor.ModifiedStatusHolder;

/**
 * Keeps the unsaved referred content in line with a saved map.
 */
public class UnsavedContentReferenceManagerImpl implements UnsavedContentReferenceManager {
  /**
   * @param holder The modified status of the map.
   * @param runner Runs the update keeping the tree state.
   */
  public void synchronize(ModifiedStatusHolder holder, Consumer<Runnable> runner) {
    runner.accept(() -> holder.setModifiedStatus(holder.getModifiedStatus()));
  }
}
