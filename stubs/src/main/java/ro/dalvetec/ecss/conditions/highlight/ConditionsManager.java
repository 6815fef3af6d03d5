// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions.highlight;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the profiling conditions change.
 */
public class ConditionsManager {
  private static final ConditionsManager INSTANCE = new ConditionsManager();
  private final List<ConditionsListener> listeners = new CopyOnWriteArrayList<ConditionsListener>();

  /** @return The manager. */
  public static ConditionsManager getInstance() {
    return INSTANCE;
  }

  /** @param l Told of the changes. */
  public void addListener(ConditionsListener l) {
    listeners.add(l);
  }

  /** @param l No longer told. */
  public void removeListener(ConditionsListener l) {
    listeners.remove(l);
  }

  /** Tells the listeners that the conditions changed. */
  public void fireConditionsChanged() {
    for (ConditionsListener l : listeners) {
      l.conditionsChanged();
    }
  }
}
