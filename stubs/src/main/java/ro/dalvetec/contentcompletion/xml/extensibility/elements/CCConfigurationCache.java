// Stand-in for the content completion configuration (the engine cannot be had here).
package ro.dalvetec.contentcompletion.xml.extensibility.elements;
/**
 * The content completion configurations read; this stand-in reads none.
 */
public class CCConfigurationCache {
  private static final CCConfigurationCache INSTANCE = new CCConfigurationCache();

  /** @return The cache. */
  public static CCConfigurationCache getInstance() {
    return INSTANCE;
  }

  /** @param key The configuration to forget. */
  public void clear(String key) {
  }
}
