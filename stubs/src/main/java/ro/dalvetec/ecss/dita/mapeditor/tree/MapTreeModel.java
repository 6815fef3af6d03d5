// Stand-in for the editor core's DITA map model (the engine cannot be had here): the tree is built
// from the map document of the component and the maps that it refers to.
package ro.dalvetec.ecss.dita.mapeditor.tree;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.conditions.ConditionsManager;
import ro.dalvetec.ecss.conditions.profiles.ProfilingState;
import ro.dalvetec.ecss.dita.DitaMapSupport;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorDocument;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The map document as a tree: the document, its map element and the map nodes below it. The
 * metadata elements are left out; a node that refers to a map (format "ditamap") has the nodes of
 * that map as children; nodes that the applied profile excludes are left out when the structure
 * they hold is excluded.
 */
public class MapTreeModel implements MapTreeContentProvider {

  private static final Set<String> METADATA = Set.of("title", "topicmeta", "bookmeta", "booktitle", "data", "reltable");

  private final AuthorEditorComponent component;
  private final ConditionsManager conditionsManager;

  /**
   * @param component The component that holds the map.
   * @param conditionsManager The conditions, may be <code>null</code>.
   */
  public MapTreeModel(AuthorEditorComponent component, ConditionsManager conditionsManager) {
    this.component = component;
    this.conditionsManager = conditionsManager;
  }

  /**
   * @return The component that holds the map.
   */
  public AuthorEditorComponent getEditorComponent() {
    return component;
  }

  @Override
  public Object getRoot() {
    return component.getController() == null ? null : component.getController().getAuthorDocumentNode();
  }

  private List<AuthorNode> children(Object parent) {
    List<AuthorNode> children = new ArrayList<AuthorNode>();
    if (parent instanceof AuthorDocument) {
      if (((AuthorDocument) parent).getRootElement() != null) {
        children.add(((AuthorDocument) parent).getRootElement());
      }
    } else if (parent instanceof AuthorElement) {
      AuthorElement element = (AuthorElement) parent;
      List<AuthorNode> content = element.getContentNodes();
      if (element.getAttribute("format") != null && "ditamap".equals(element.getAttribute("format").getValue())) {
        DomDocument map = DitaMapSupport.getReferredMap((DomElement) element);
        content = map == null ? List.of() : map.getRootElement().getContentNodes();
      }
      for (AuthorNode child : content) {
        if (!METADATA.contains(child.getName()) && !isLeftOut(child)) {
          children.add(child);
        }
      }
    }
    return children;
  }

  private boolean isLeftOut(AuthorNode node) {
    return conditionsManager != null && conditionsManager.isExcludeContentStructure()
        && !ProfilingState.getInstance().isInactive() && conditionsManager.isExcluded(node);
  }

  @Override
  public Object getChild(Object parent, int index) {
    return children(parent).get(index);
  }

  @Override
  public int getChildCount(Object parent) {
    return children(parent).size();
  }

  @Override
  public boolean isLeaf(Object node) {
    return getChildCount(node) == 0;
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    return children(parent).indexOf(child);
  }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  @Override
  public void addTreeModelListener(TreeModelListener l) {
  }

  @Override
  public void removeTreeModelListener(TreeModelListener l) {
  }

  /**
   * Forgets the maps read for the map nodes.
   */
  public void reset() {
    DitaMapSupport.invalidate(component.getController(), true);
  }

  /**
   * @param node A node.
   * @return The tree node that shows it: for the map element of a map referred to, the node that
   * refers to it; else the node itself.
   */
  public Object toTreeNode(Object node) {
    return MapNodeUtil.isCoalesced((AuthorNode) node)
        ? ((DomDocument) ((AuthorNode) node).getOwnerDocument()).getReferrer() : node;
  }

  /**
   * @param node A node of the tree.
   * @return The nodes from the root of the tree down to it.
   */
  public Object[] getPathToRoot(AuthorNode node) {
    LinkedList<Object> path = new LinkedList<Object>();
    for (AuthorNode n = node; n != null; n = n.getParent()) {
      if (MapNodeUtil.isCoalesced(n)) {
        n = (AuthorNode) toTreeNode(n);
      }
      path.addFirst(n);
    }
    return path.toArray();
  }
}
