package com.valtevik.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationAccess;
import ro.dalvetec.exml.ApplicationUI;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.WorkspaceAccess;

/**
 * The workspace access that the plug-in installs at its start: results go to the Results view and
 * errors to the error dialog of the application UI.
 */
public class PluginWorkspaceAccess extends WorkspaceAccess {

  /**
   * A result: "system ID:line:column: message".
   */
  private static final Pattern RESULT = Pattern.compile("(.*):(\\d+):(\\d+): (.*)");

  @Override
  public void showErrorMessage(String message, String title, Throwable cause) {
    ApplicationAccess.getInstance().showErrorMessage(message, title, cause);
  }

  @Override
  public void showResults(String title, List<String> results) {
    if (ApplicationWorkspace.getInstance() instanceof ApplicationUI) {
      List<DocumentPositionedInfo> found = new ArrayList<DocumentPositionedInfo>();
      for (String result : results) {
        Matcher m = RESULT.matcher(result);
        found.add(m.matches()
            ? new DocumentPositionedInfo(0, m.group(4), m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
            : new DocumentPositionedInfo(0, result, null));
      }
      ((ApplicationUI) ApplicationWorkspace.getInstance()).updateSearchReferencesResults(title, found, true);
    } else {
      super.showResults(title, results);
    }
  }
}
