// Stand-in for the SharePoint repository connection (it cannot be had here): no repository is
// connected, so no URL is an item of one.
package ro.dalvetec.fsv.sharepoint;

import java.net.URL;

/**
 * Looks up repository items.
 */
public class SharePointUtil {

  /**
   * @param url A URL.
   * @return The item at the URL; always <code>null</code> here, as no repository is connected.
   */
  public static SharePointItemInfo getItemInfo(URL url) {
    return null;
  }

  /**
   * @param url A URL.
   * @return <code>null</code>: no URL is a file of a repository.
   */
  public static SharePointFileInfo getFileInfo(URL url) {
    return null;
  }

  /**
   * @param url A URL.
   * @return <code>null</code>: no user is signed in to a repository.
   */
  public static ro.dalvetec.fsv.sharepoint.webservice.usergroup.getcurrentuser.CurrentUserInfo getCurrentUser(URL url) {
    return null;
  }
}
