// Stand-in for the editor core's DITA map support (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.dalvetec.ecss.dita.mapeditor.tree.MapTreeContentProvider;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Collects the resources that map nodes refer to.
 */
public class ReferencedResourcesCollector {

  /**
   * @param map The map.
   * @param model The map tree.
   * @param nodes The nodes, <code>null</code> for the whole map.
   * @param referredResources Also the images and other non-topic resources.
   * @param nestedMaps Also the maps referred to and their resources.
   * @param a Not used by this stand-in.
   * @return The resources, in the order found, with the node that refers to each.
   */
  public static Map<URL, AuthorNode> collect(URL map, MapTreeContentProvider model, List<AuthorNode> nodes,
      boolean referredResources, boolean nestedMaps, boolean a) {
    Map<URL, AuthorNode> found = new LinkedHashMap<URL, AuthorNode>();
    List<Object> todo = new ArrayList<Object>();
    if (nodes != null) {
      todo.addAll(nodes);
    } else if (model.getRoot() != null) {
      todo.add(model.getRoot());
    }
    while (!todo.isEmpty()) {
      Object node = todo.remove(0);
      boolean isMap = false;
      if (node instanceof AuthorElement && ((AuthorElement) node).getAttribute("href") != null) {
        AuthorElement e = (AuthorElement) node;
        isMap = e.getAttribute("format") != null && "ditamap".equals(e.getAttribute("format").getValue());
        String format = e.getAttribute("format") == null ? "dita" : e.getAttribute("format").getValue();
        if ((isMap ? nestedMaps : referredResources || "dita".equals(format))) {
          try {
            found.putIfAbsent(new URL(e.getXMLBaseURL(), e.getAttribute("href").getValue()), e);
          } catch (MalformedURLException ex) {
            // Not a URL.
          }
        }
      }
      if (!isMap || nestedMaps) {
        for (int i = 0; i < model.getChildCount(node); i++) {
          todo.add(i, model.getChild(node, i));
        }
      }
    }
    return found;
  }
}
