package ro.dalvetec.ecss.dita;
/**
 * The options of the keys context.
 */
public class KeyContextOptions {
  private static volatile boolean keysLoadingEnabled = true;

  /** @return <code>true</code> when a map gives its own keys while no context map is chosen. */
  public static boolean isKeysLoadingEnabled() {
    return keysLoadingEnabled;
  }

  /** @param enabled <code>true</code> when a map gives its own keys. */
  public static void setKeysLoadingEnabled(boolean enabled) {
    keysLoadingEnabled = enabled;
  }
}
