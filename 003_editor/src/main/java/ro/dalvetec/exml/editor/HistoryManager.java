package ro.dalvetec.exml.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lists of recent entries, the newest first, without duplicates.
 */
public class HistoryManager {

  private static final HistoryManager INSTANCE = new HistoryManager();
  private static final int MAX = 20;
  private final Map<String, List<String>> entries = new ConcurrentHashMap<String, List<String>>();

  /**
   * @return The manager.
   */
  public static HistoryManager getInstance() {
    return INSTANCE;
  }

  /**
   * @param key The list.
   * @param entry The newest entry.
   */
  public synchronized void addEntry(String key, String entry) {
    List<String> list = entries.computeIfAbsent(key, k -> new ArrayList<String>());
    list.remove(entry);
    list.add(0, entry);
    if (list.size() > MAX) {
      list.remove(MAX);
    }
  }

  /**
   * @param key The list.
   * @return Its entries, <code>null</code> if it has none.
   */
  public synchronized String[] getEntries(String key) {
    List<String> list = entries.get(key);
    return list == null ? null : list.toArray(new String[0]);
  }
}
