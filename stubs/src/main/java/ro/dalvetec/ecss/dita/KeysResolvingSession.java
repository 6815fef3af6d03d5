// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.ecss.dita;
/**
 * Marks the time when keys are resolved on a thread.
 */
public class KeysResolvingSession {
  private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

  /** Starts a session. */
  public static void begin() {
    DEPTH.get()[0]++;
  }

  /** Ends a session. */
  public static void end() {
    DEPTH.get()[0]--;
  }

  /** @return <code>true</code> inside a session. */
  public static boolean isActive() {
    return DEPTH.get()[0] > 0;
  }
}
