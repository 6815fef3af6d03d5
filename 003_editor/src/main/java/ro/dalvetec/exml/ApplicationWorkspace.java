package ro.dalvetec.exml;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valtevik.editor.swtutil.ColorUtil;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.editor.ResultsCategory;

/**
 * What the editor core asks of the application: messages, results, locations to show, work on
 * the user interface thread. The application UI, when installed, replaces the instance.
 */
public class ApplicationWorkspace extends UserMessages {

  /**
   * Logger for logging.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationWorkspace.class);

  /**
   * @return The installed instance.
   */
  public static ApplicationWorkspace getInstance() {
    return (ApplicationWorkspace) UserMessages.getInstance();
  }

  /**
   * @param workspace The instance that serves the editor core from now on.
   */
  public static void install(ApplicationWorkspace workspace) {
    UserMessages.install(workspace);
  }

  /**
   * Runs code on the user interface thread and waits for it.
   * 
   * @param r The code.
   */
  public void invokeAndWait(Runnable r) {
    ColorUtil.runInUIThread(r);
  }

  /**
   * @param message The error.
   */
  public void showErrorMessage(String message) {
    showErrorMessage(message, "Error");
  }

  /**
   * Opens the document of a location and shows the location. Without the application UI there is
   * no editor to open, and the location is logged.
   * 
   * @param dpi The location.
   * @param readyToEdit <code>true</code> to give the editor the focus.
   */
  public void openAndShowLocation(DocumentPositionedInfo dpi, boolean readyToEdit) {
    LOGGER.info(dpi.getSystemID() + ":" + dpi.getLine() + ":" + dpi.getColumn());
  }

  /**
   * Shows problems in the results. Without the application UI they are logged.
   * 
   * @param description The name of the results.
   * @param problems The problems.
   * @param category Where they go.
   */
  public void updateProblemResults(String description, List<DocumentPositionedInfo> problems, ResultsCategory category) {
    for (DocumentPositionedInfo dpi : problems) {
      LOGGER.warn(description + ": " + dpi.getSystemID() + ":" + dpi.getLine() + ":" + dpi.getColumn() + ": " + dpi.getMessage());
    }
  }
}
