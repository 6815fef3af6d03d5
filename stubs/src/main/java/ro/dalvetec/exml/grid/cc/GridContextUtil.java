// Stand-in for the grid engine's completion context builder (the engine cannot be had here).
package ro.dalvetec.exml.grid.cc;

import ro.dalvetec.contentcompletion.xml.Context;
import ro.dalvetec.contentcompletion.xml.ContextElement;
import ro.dalvetec.exml.grid.control.GridController;
import ro.dalvetec.exml.model.ModelNode;

/**
 * Builds the completion context of the grid's selection.
 */
public class GridContextUtil {

  /**
   * @param controller The controller.
   * @return The elements from the root to the element of the first selected node,
   * <code>null</code> when nothing is selected.
   */
  public static Context getContext(GridController controller) {
    if (controller.getSelection() == null || controller.getSelection().getNodes().length == 0) {
      return null;
    }
    Context context = new Context();
    for (ModelNode n = controller.getSelection().getNodes()[0]; n != null; n = n.getParent()) {
      if (n.getType() == ModelNode.ELEMENT) {
        context.getElementStack().add(0, new ContextElement(n.getName()));
      }
    }
    return context;
  }
}
