// Stand-in for the SharePoint repository connection (it cannot be had here).
package ro.dalvetec.fsv.sharepoint.webservice.usergroup.getcurrentuser;

/**
 * The user signed in to a repository.
 */
public class CurrentUserInfo {
}
