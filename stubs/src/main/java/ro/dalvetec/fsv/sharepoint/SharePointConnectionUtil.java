// Stand-in for the SharePoint repository connection (it cannot be had here).
package ro.dalvetec.fsv.sharepoint;
import java.net.URLConnection;

/**
 * Tells connections to a repository; no repository is connected here.
 */
public class SharePointConnectionUtil {
  /**
   * @param connection A connection.
   * @return <code>false</code>: no connection is to a repository.
   */
  public static boolean isSharePointConnection(URLConnection connection) {
    return false;
  }
}
