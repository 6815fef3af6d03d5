// Stand-in for the SharePoint repository connection (it cannot be had here).
package ro.dalvetec.fsv.sharepoint;

/**
 * The state of an item in a repository.
 */
public class SharePointItemInfo {

  private final String checkedOutTo;

  /**
   * @param checkedOutTo Who has checked it out, <code>null</code> if no one.
   */
  public SharePointItemInfo(String checkedOutTo) {
    this.checkedOutTo = checkedOutTo;
  }

  /**
   * @return <code>true</code> if checked out.
   */
  public boolean isCheckedOut() {
    return checkedOutTo != null;
  }

  /**
   * @return Who has checked it out, <code>null</code> if no one.
   */
  public String getCheckedOutTo() {
    return checkedOutTo;
  }
}
