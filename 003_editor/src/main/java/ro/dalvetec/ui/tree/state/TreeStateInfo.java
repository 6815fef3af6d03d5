package ro.dalvetec.ui.tree.state;

import java.net.URL;
import java.util.List;

/**
 * The expanded nodes of the tree of a document, as paths of child indexes.
 */
public class TreeStateInfo {

  private final URL url;
  private final List<int[]> expandedPaths;

  /**
   * @param url The document.
   * @param expandedPaths The expanded nodes.
   */
  public TreeStateInfo(URL url, List<int[]> expandedPaths) {
    this.url = url;
    this.expandedPaths = expandedPaths;
  }

  /**
   * @return The document.
   */
  public URL getURL() {
    return url;
  }

  /**
   * @return The expanded nodes.
   */
  public List<int[]> getExpandedPaths() {
    return expandedPaths;
  }
}
