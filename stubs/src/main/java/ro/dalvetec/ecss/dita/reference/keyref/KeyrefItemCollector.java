// Stand-in for the editor core's DITA key insertion (the engine cannot be had here).
package ro.dalvetec.ecss.dita.reference.keyref;

/**
 * Collects the items that insert an element referring to a key.
 */
public interface KeyrefItemCollector {

  /**
   * @param label The label.
   * @param action Inserts the element.
   * @param wasDisabledBecauseOfTooManyWorkspaceItems <code>true</code> for an item past the
   * number shown at once.
   */
  void addItem(String label, Runnable action, boolean wasDisabledBecauseOfTooManyWorkspaceItems);
}
