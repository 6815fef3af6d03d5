// Stand-in for the editor core's DITA support (the engine cannot be had here).
package ro.dalvetec.ecss.dita;
/**
 * The DITA support of the core.
 */
public class DITAAccess {
  /** @return <code>false</code>: no keys manager is installed through the API. */
  public static boolean hasAPIKeysManager() {
    return false;
  }
}
