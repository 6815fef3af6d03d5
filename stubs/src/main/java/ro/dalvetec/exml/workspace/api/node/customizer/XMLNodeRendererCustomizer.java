// Stand-in for the editor core's API for extensions (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.node.customizer;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;

/**
 * Customizes how nodes are shown.
 */
public abstract class XMLNodeRendererCustomizer {
  /**
   * @param info The node.
   * @return How to show it, <code>null</code> for the default.
   */
  public abstract BasicRenderingInformation getRenderingInformation(MapNodeInfo info);
}
