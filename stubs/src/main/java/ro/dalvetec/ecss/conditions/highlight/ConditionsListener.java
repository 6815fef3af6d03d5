// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions.highlight;
/**
 * Told when the profiling conditions change.
 */
public interface ConditionsListener {
  /** The conditions changed. */
  void conditionsChanged();
}
