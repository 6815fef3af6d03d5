// Stand-in for the editor core's access to the host workspace (the engine cannot be had here).
package ro.dalvetec.exml.editor.host;

/**
 * The host workspace as the editor core uses it.
 */
public interface WorkspaceAccessSupport {

  /**
   * Shows a result to the user.
   *
   * @param description The kind of result.
   * @param location The result.
   */
  void addResult(String description, String location);
}
