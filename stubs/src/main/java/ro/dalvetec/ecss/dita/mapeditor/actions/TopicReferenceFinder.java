// Stand-in for the editor core's DITA map actions (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.actions;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import ro.dalvetec.ecss.dita.mapeditor.tree.MapContentModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;

/**
 * Finds the map nodes that refer to a topic.
 */
public class TopicReferenceFinder {

  /**
   * Adds the nodes whose href, or whose key's href, is the topic (the fragment is not compared).
   *
   * @param model The map.
   * @param topicUrl The topic.
   * @param nodes Receives the nodes, in document order.
   * @param keys The keys of the map, may be <code>null</code>.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void findReferences(MapContentModel model, URL topicUrl, List nodes, Map keys) {
    if (model.getRoot() != null) {
      find(model, model.getRoot(), strip(topicUrl), nodes, keys);
    }
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static void find(MapContentModel model, Object node, String topic, List nodes, Map keys) {
    if (node instanceof AuthorElement) {
      AuthorElement element = (AuthorElement) node;
      URL target = null;
      if (element.getAttribute("keyref") != null && keys != null
          && keys.get(element.getAttribute("keyref").getValue()) instanceof KeyInfo) {
        target = ((KeyInfo) keys.get(element.getAttribute("keyref").getValue())).getHrefLocation();
      }
      if (target == null && element.getAttribute("href") != null) {
        try {
          target = new URL(element.getXMLBaseURL(), element.getAttribute("href").getValue());
        } catch (MalformedURLException e) {
          // Not a reference.
        }
      }
      if (target != null && strip(target).equals(topic)) {
        nodes.add(node);
      }
    }
    for (int i = 0; i < model.getChildCount(node); i++) {
      find(model, model.getChild(node, i), topic, nodes, keys);
    }
  }

  private static String strip(URL url) {
    String s = url.toExternalForm();
    return s.contains("#") ? s.substring(0, s.indexOf('#')) : s;
  }
}
