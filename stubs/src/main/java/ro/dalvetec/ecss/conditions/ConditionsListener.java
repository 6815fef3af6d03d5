// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions;

/**
 * Told when the profiling conditions change.
 */
public interface ConditionsListener {

  /** The applied conditions changed. */
  void conditionsChanged();

  /** Profiling attributes of nodes changed. */
  void conditionalAttributesChanged();

  /** Leaving out the excluded structure was turned on or off. */
  void excludeStructureChanged();

  /**
   * @param expectUserInteraction <code>true</code> when the user asked for it.
   */
  void expansionChanged(boolean expectUserInteraction);

  /** No conditions are applied any more. */
  void conditionsCleared();
}
