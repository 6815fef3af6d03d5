package ro.dalvetec.ecss.dita.mapeditor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;
import ro.dalvetec.exml.workspace.api.node.customizer.XMLNodeRendererCustomizer;

/**
 * The renderer customizers of the document type and of the extensions; the last one added that
 * customizes a node wins.
 */
public class NodeRendererCustomizers extends DITAMapNodeRendererCustomizer {

  private final List<XMLNodeRendererCustomizer> customizers = new CopyOnWriteArrayList<XMLNodeRendererCustomizer>();

  /** @param customizer Added. */
  public void addCustomizer(XMLNodeRendererCustomizer customizer) {
    customizers.add(customizer);
  }

  /** @param customizer Removed. */
  public void removeCustomizer(XMLNodeRendererCustomizer customizer) {
    customizers.remove(customizer);
  }

  /** Removes all customizers. */
  public void clearCustomizers() {
    customizers.clear();
  }

  @Override
  public BasicRenderingInformation getRenderingInformation(MapNodeInfo info) {
    for (int i = customizers.size() - 1; i >= 0; i--) {
      BasicRenderingInformation r = customizers.get(i).getRenderingInformation(info);
      if (r != null) {
        return r;
      }
    }
    return null;
  }
}
