package ro.dalvetec.exml.workspace.api;

/**
 * Gives the workspace of the plug-in.
 */
public class PluginWorkspaceProvider {

  private static Object pluginWorkspace;

  /**
   * @return The workspace, <code>null</code> before one is set.
   */
  public static Object getPluginWorkspace() {
    return pluginWorkspace;
  }

  /**
   * @param workspace The workspace.
   */
  public static void setPluginWorkspace(Object workspace) {
    pluginWorkspace = workspace;
  }
}
