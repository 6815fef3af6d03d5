// Stand-in for the editor core's results map (XQuery and XSLT results cannot be had here): the
// values of each key, as text.
package ro.dalvetec.exml.editor.results.iterator;

import java.util.List;
import java.util.Map;

/**
 * A map of results: each key with its values.
 */
public class ResultsMapModel {

  /**
   * The values of each key, in order.
   */
  private final Map<String, List<String>> entries;

  /**
   * @param entries The values of each key, in order.
   */
  public ResultsMapModel(Map<String, List<String>> entries) {
    this.entries = entries;
  }

  /**
   * @return The values of each key, in order.
   */
  public Map<String, List<String>> getEntries() {
    return entries;
  }
}
