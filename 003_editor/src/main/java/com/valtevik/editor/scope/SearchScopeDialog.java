package com.valtevik.editor.scope;

import java.io.File;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ro.dalvetec.exml.editor.finders.FinderConstants;
import ro.dalvetec.exml.editor.finders.SearchReferencesScopePO;
import ro.dalvetec.exml.editor.finders.SearchScope;

/**
 * Asks the user for the folder to search.
 */
public class SearchScopeDialog {

  /**
   * The parent shell.
   */
  private final Shell parent;

  /**
   * Constructor.
   * 
   * @param parent The parent shell.
   */
  public SearchScopeDialog(Shell parent) {
    this.parent = parent;
  }

  /**
   * @param configured The scope configured.
   * @param message The message of the dialog, <code>null</code> for the default one.
   * @param current The scope searched now, may be <code>null</code>.
   * @param usage Who searches.
   * @param url The resource searched for, may be <code>null</code>.
   * @return The scope chosen, <code>null</code> when the dialog is canceled.
   */
  public SearchScope showDialog(SearchReferencesScopePO configured, String message, SearchScope current,
      FinderConstants.ScopeUsage usage, String url) {
    DirectoryDialog dialog = new DirectoryDialog(parent);
    dialog.setMessage(message != null ? message : "Choose the folder to search");
    SearchScope shown = current != null ? current : configured.getScope();
    if (shown != null && shown.getFolders().length > 0) {
      dialog.setFilterPath(shown.getFolders()[0].getPath());
    }
    String folder = dialog.open();
    return folder != null ? new SearchScope(new File(folder).getName(), new File(folder)) : null;
  }
}
