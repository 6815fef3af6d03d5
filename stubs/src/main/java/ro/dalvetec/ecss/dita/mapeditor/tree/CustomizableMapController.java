// Stand-in for the editor core's DITA map controller (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;

/**
 * A map controller whose nodes an extension may render.
 */
public class CustomizableMapController extends MapController {

  private final DITAMapNodeRendererCustomizer customizer;

  /**
   * @param customizer The extension's renderer, may be <code>null</code>.
   */
  public CustomizableMapController(DITAMapNodeRendererCustomizer customizer) {
    this.customizer = customizer;
  }

  /**
   * @param node A node.
   * @return How the extension renders it, <code>null</code> if it does not.
   */
  public BasicRenderingInformation getRenderingInformation(AuthorNode node) {
    return customizer == null ? null : customizer.getRenderingInformation(new MapNodeInfo(this, node));
  }
}
