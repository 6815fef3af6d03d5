// Stand-in for the editor core's profiling evaluation (the engine cannot be had here).
package ro.dalvetec.ecss.component.editor;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;

/**
 * Evaluates profiling attributes against conditions.
 */
public class ProfilingUtil {

  /**
   * @param controller The controller; not used by this stand-in.
   * @param node A node.
   * @param conditions Attribute to the allowed values (a collection or a space separated text).
   * @return <code>false</code> if, for some attribute of the conditions, the node has the
   * attribute and none of its values is allowed; <code>true</code> otherwise.
   */
  public static boolean evaluate(AuthorDocumentController controller, DomNode node, Map<String, Object> conditions) {
    if (node instanceof AuthorElement && conditions != null) {
      for (Map.Entry<String, Object> e : conditions.entrySet()) {
        if (((AuthorElement) node).getAttribute(e.getKey()) != null) {
          Collection<?> allowed = e.getValue() instanceof Collection
              ? (Collection<?>) e.getValue() : Arrays.asList(String.valueOf(e.getValue()).split("\\s+"));
          List<String> values = Arrays.asList(((AuthorElement) node).getAttribute(e.getKey()).getValue().trim().split("\\s+"));
          if (values.stream().noneMatch(allowed::contains)) {
            return false;
          }
        }
      }
    }
    return true;
  }
}
