// Stand-in for the editor core's XQuery sequence model (database connections cannot be had here):
// the items of a sequence, as text.
package ro.dalvetec.db.nxd.sequence;

import java.util.List;

/**
 * The items of a result sequence.
 */
public class SequenceModel {

  /**
   * The items.
   */
  private final List<String> items;

  /**
   * @param items The items.
   */
  public SequenceModel(List<String> items) {
    this.items = items;
  }

  /**
   * @return The items.
   */
  public List<String> getItems() {
    return items;
  }
}
