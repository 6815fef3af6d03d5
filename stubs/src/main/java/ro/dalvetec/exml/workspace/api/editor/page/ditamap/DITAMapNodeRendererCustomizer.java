// Stand-in for the editor core's API for extensions (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.editor.page.ditamap;

import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;

/**
 * Lets an extension render the nodes of the map tree.
 */
public abstract class DITAMapNodeRendererCustomizer
    extends ro.dalvetec.exml.workspace.api.node.customizer.XMLNodeRendererCustomizer {

  /**
   * @param nodeInfo A node.
   * @return How it is rendered, <code>null</code> for the default.
   */
  public abstract BasicRenderingInformation getRenderingInformation(MapNodeInfo nodeInfo);
}
