package ro.dalvetec.exml;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import com.valtevik.editor.swtutil.ColorUtil;

/**
 * Shows messages to the user. The application UI, when installed, replaces the instance.
 */
public class UserMessages {

  /**
   * The installed instance.
   */
  private static UserMessages instance = new ApplicationWorkspace();

  /**
   * @return The installed instance.
   */
  public static UserMessages getInstance() {
    return instance;
  }

  /**
   * @param messages The instance that shows the messages from now on.
   */
  protected static void install(UserMessages messages) {
    instance = messages;
  }

  /**
   * @param message The warning.
   * @param optionId The option that turns the warning off, may be <code>null</code>.
   */
  public void showWarningMessage(String message, String optionId) {
    Display.getDefault().syncExec(() -> MessageDialog.openWarning(ColorUtil.getParentShell(), "Warning", message));
  }

  /**
   * @param t The error.
   */
  public void showErrorMessage(Throwable t) {
    showErrorMessage(t.getMessage() != null ? t.getMessage() : t.toString(), "Error");
  }

  /**
   * @param message The error.
   * @param title The title.
   */
  public void showErrorMessage(String message, String title) {
    Display.getDefault().syncExec(() -> MessageDialog.openError(ColorUtil.getParentShell(), title, message));
  }
}
