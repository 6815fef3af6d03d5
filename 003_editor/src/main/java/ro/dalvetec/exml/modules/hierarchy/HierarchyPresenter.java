package ro.dalvetec.exml.modules.hierarchy;

/**
 * A view that shows a hierarchy tree, as its actions see it.
 * 
 * @param <V> The type of the viewer.
 */
public interface HierarchyPresenter<V> {

  /**
   * Told when a reload is done.
   */
  interface DoneCallback {
    /**
     * The reload is done.
     */
    void done();
  }

  /**
   * @return The viewer of the tree.
   */
  V getViewer();

  /**
   * @return The first selected node, <code>null</code> when none is.
   */
  HierarchyNode getSelectedNode();

  /**
   * @return The number of selected nodes.
   */
  int getSelectionCount();

  /**
   * Computes the tree again.
   * 
   * @param useDefaultScope <code>true</code> to search the configured scope without asking.
   * @param searchURL The resource, <code>null</code> for the current one.
   * @param onDone Told when done, may be <code>null</code>.
   */
  void reload(boolean useDefaultScope, String searchURL, DoneCallback onDone);
}
