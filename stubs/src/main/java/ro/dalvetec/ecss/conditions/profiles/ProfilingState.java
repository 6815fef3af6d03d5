// Stand-in for the editor core's profiling state (the engine cannot be had here).
package ro.dalvetec.ecss.conditions.profiles;

/**
 * Whether profiling is applied at all.
 */
public class ProfilingState {

  private static final ProfilingState INSTANCE = new ProfilingState();
  private volatile boolean inactive = true;

  /**
   * @return The state.
   */
  public static ProfilingState getInstance() {
    return INSTANCE;
  }

  /**
   * @return <code>true</code> when no profiling is applied.
   */
  public boolean isInactive() {
    return inactive;
  }

  /**
   * @param inactive <code>true</code> when no profiling is applied.
   */
  public void setInactive(boolean inactive) {
    this.inactive = inactive;
  }
}
