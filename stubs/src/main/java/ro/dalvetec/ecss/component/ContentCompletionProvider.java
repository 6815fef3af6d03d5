// Stand-in for the visual editing core's content completion (the engine cannot be had here).
package ro.dalvetec.ecss.component;
import ro.dalvetec.ecss.contentcompletion.ContentCompletionManager;

/**
 * Gives the content completion of a component.
 */
public interface ContentCompletionProvider {

  /** @return The content completion. */
  ContentCompletionManager getCCManager();
}
