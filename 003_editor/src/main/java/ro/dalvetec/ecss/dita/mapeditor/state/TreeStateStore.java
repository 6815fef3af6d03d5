package ro.dalvetec.ecss.dita.mapeditor.state;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ro.dalvetec.ui.tree.state.TreeStateInfo;

/**
 * Keeps the tree state of each map that was closed.
 */
public class TreeStateStore {

  private static final TreeStateStore INSTANCE = new TreeStateStore();
  private final Map<String, TreeStateInfo> states = new ConcurrentHashMap<String, TreeStateInfo>();

  /**
   * @return The store.
   */
  public static TreeStateStore getInstance() {
    return INSTANCE;
  }

  /**
   * @param info The state to keep; a <code>null</code> state is not kept.
   */
  public void save(TreeStateInfo info) {
    if (info != null && info.getURL() != null) {
      states.put(info.getURL().toExternalForm(), info);
    }
  }

  /**
   * @param url A map.
   * @return Its state, <code>null</code> if none was kept.
   */
  public TreeStateInfo get(URL url) {
    return url == null ? null : states.get(url.toExternalForm());
  }
}
