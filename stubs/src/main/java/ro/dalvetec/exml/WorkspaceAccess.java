// Stand-in for the editor core's workspace access (the engine cannot be had here): messages go
// to the handler the host sets, or to standard error.
package ro.dalvetec.exml;

import java.util.List;

/**
 * Shows messages in the host.
 */
public class WorkspaceAccess {

  private static WorkspaceAccess instance = new WorkspaceAccess();

  /**
   * @return The access of the host.
   */
  public static WorkspaceAccess getInstance() {
    return instance;
  }

  /**
   * @param access The access of the host.
   */
  public static void setInstance(WorkspaceAccess access) {
    instance = access;
  }

  /**
   * @param message The message.
   * @param title The title.
   * @param cause The cause, may be <code>null</code>.
   */
  public void showErrorMessage(String message, String title, Throwable cause) {
    System.err.println(title + ": " + message);
  }

  /**
   * @param title The title of the results.
   * @param results The results, one a line.
   */
  public void showResults(String title, List<String> results) {
    System.out.println(title + ":");
    for (String result : results) {
      System.out.println("  " + result);
    }
  }
}
