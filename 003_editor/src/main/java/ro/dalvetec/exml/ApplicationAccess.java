package ro.dalvetec.exml;

import java.util.List;

import ro.dalvetec.document.DocumentPositionedInfo;

import org.eclipse.swt.widgets.Display;

/**
 * The application services that the editor core calls, over the application workspace.
 */
public class ApplicationAccess {

  private static final ApplicationAccess INSTANCE = new ApplicationAccess();

  /**
   * @return The access.
   */
  public static ApplicationAccess getInstance() {
    return INSTANCE;
  }

  /**
   * @param message The message.
   * @param title The title.
   * @param cause The cause, may be <code>null</code>.
   */
  public void showErrorMessage(String message, String title, Throwable cause) {
    if (ApplicationWorkspace.getInstance() instanceof ApplicationUI) {
      ((ApplicationUI) ApplicationWorkspace.getInstance()).showErrorMessage(message, title, cause);
    } else {
      ApplicationWorkspace.getInstance().showErrorMessage(message, title);
    }
  }

  /**
   * @param message The message.
   * @param optionId The option that turns it off, may be <code>null</code>.
   */
  public void showWarningMessage(String message, String optionId) {
    ApplicationWorkspace.getInstance().showWarningMessage(message, optionId);
  }

  /**
   * @param tab The results tab.
   * @param dpi The problem.
   * @param category The problems category.
   * @param readyToShow <code>true</code> to show it now.
   * @param select <code>true</code> to select it.
   */
  public void addProblemResult(String tab, DocumentPositionedInfo dpi, int category, boolean readyToShow, boolean select) {
    if (ApplicationWorkspace.getInstance() instanceof ApplicationUI) {
      ((ApplicationUI) ApplicationWorkspace.getInstance()).addProblemResult(tab, dpi, null, readyToShow, select);
    } else {
      ApplicationWorkspace.getInstance().updateProblemResults(tab, List.of(dpi), null);
    }
  }

  /**
   * @param tab The results tab.
   * @param problems The problems, <code>null</code> to clear them.
   * @param category The problems category.
   */
  public void updateProblemResults(String tab, List<DocumentPositionedInfo> problems, int category) {
    ApplicationWorkspace.getInstance().updateProblemResults(tab, problems == null ? List.of() : problems, null);
  }

  /**
   * @param r Runs later on the UI thread.
   */
  public void invokeLater(Runnable r) {
    Display.getDefault().asyncExec(r);
  }
}
