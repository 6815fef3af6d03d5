// Stand-in for the editor core's DITA key gathering (the engine cannot be had here): the keys
// are read from the keys attributes of the map nodes.
package ro.dalvetec.ecss.dita.keys.scope;

import java.util.Map;

import ro.dalvetec.ecss.component.editor.ProfilingUtil;
import ro.dalvetec.ecss.dita.map.checker.context.DitaEnvironment;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapContentModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Gathers the keys defined in a map.
 */
public class KeyGatherer {

  /**
   * @param model The map.
   * @param env The environment; not used by this stand-in.
   * @param conditions Profiling conditions that the defining nodes must meet, <code>null</code> for none.
   * @param includeSubmaps <code>true</code> to gather the keys of the maps referred to as well.
   * @param firstDefinitionWins <code>true</code> to keep the first definition of a key (the DITA
   * rule), <code>false</code> to keep the last.
   * @return The keys.
   */
  public static KeySpace gatherKeys(MapContentModel model, DitaEnvironment env, Map<String, Object> conditions,
      boolean includeSubmaps, boolean firstDefinitionWins) {
    KeySpace space = new KeySpace();
    if (model.getRoot() != null) {
      gather(model, model.getRoot(), conditions, includeSubmaps, firstDefinitionWins, space);
    }
    return space;
  }

  /**
   * @param model The map.
   * @param env The environment.
   * @return All the keys, the first definition of each.
   */
  public static KeySpace gatherKeysWithEnvironment(MapContentModel model, DitaEnvironment env) {
    return gatherKeys(model, env, null, true, true);
  }

  private static void gather(MapContentModel model, Object node, Map<String, Object> conditions,
      boolean includeSubmaps, boolean firstWins, KeySpace space) {
    if (node instanceof AuthorElement) {
      AuthorElement element = (AuthorElement) node;
      space.getMaps().add(element.getXMLBaseURL());
      if (conditions != null && !ProfilingUtil.evaluate(null, (DomNode) element, conditions)) {
        return;
      }
      if (element.getAttribute("keys") != null) {
        for (String key : element.getAttribute("keys").getValue().trim().split("\\s+")) {
          if (!key.isEmpty() && (!firstWins || !space.containsKey(key))) {
            space.put(key, new KeyInfo(key, element));
          }
        }
      }
    }
    for (int i = 0; i < model.getChildCount(node); i++) {
      Object child = model.getChild(node, i);
      if (includeSubmaps || ((AuthorNode) child).getOwnerDocument() == ((AuthorNode) node).getOwnerDocument()) {
        gather(model, child, conditions, includeSubmaps, firstWins, space);
      }
    }
  }
}
