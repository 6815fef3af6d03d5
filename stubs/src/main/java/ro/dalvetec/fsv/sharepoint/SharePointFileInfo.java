// Stand-in for the SharePoint repository connection (it cannot be had here).
package ro.dalvetec.fsv.sharepoint;
/**
 * A file of a repository.
 */
public class SharePointFileInfo {
  private final boolean checkedOut;
  private final String checkoutInfo;

  /**
   * @param checkedOut <code>true</code> when checked out.
   * @param checkoutInfo Who checked it out.
   */
  public SharePointFileInfo(boolean checkedOut, String checkoutInfo) {
    this.checkedOut = checkedOut;
    this.checkoutInfo = checkoutInfo;
  }

  /** @return <code>true</code> when checked out. */
  public boolean isCheckedOut() {
    return checkedOut;
  }

  /** @return Who checked it out. */
  public String getCheckoutInfo() {
    return checkoutInfo;
  }
}
