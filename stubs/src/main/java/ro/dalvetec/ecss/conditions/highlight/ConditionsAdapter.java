// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions.highlight;
/**
 * A conditions listener that does nothing.
 */
public class ConditionsAdapter implements ConditionsListener {
  @Override
  public void conditionsChanged() {
  }
}
