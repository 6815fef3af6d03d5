package ro.dalvetec.ecss.dita;

/**
 * The context in which keys are resolved.
 */
public class ContextKeyManager {

  private static final ContextKeyManager DEFAULT = new ContextKeyManager();

  /**
   * @return The default context.
   */
  public static ContextKeyManager getDefault() {
    return DEFAULT;
  }

  /**
   * @return The map that gives the keys, <code>null</code> when none is chosen.
   */
  public java.net.URL getMapURL() {
    return DitaMapContext.getCurrentMapURL();
  }
}
