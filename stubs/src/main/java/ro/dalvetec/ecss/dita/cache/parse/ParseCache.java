// Stand-in for the editor core's parse cache (the engine cannot be had here).
package ro.dalvetec.ecss.dita.cache.parse;
/**
 * The documents parsed for the DITA support; this stand-in keeps them in the map support.
 */
public class ParseCache {
  private static final ParseCache INSTANCE = new ParseCache();

  /** @return The cache. */
  public static ParseCache getInstance() {
    return INSTANCE;
  }

  /** Forgets the parsed documents. */
  public void clear() {
    ro.dalvetec.ecss.dita.DitaMapSupport.invalidate(null, true);
  }
}
