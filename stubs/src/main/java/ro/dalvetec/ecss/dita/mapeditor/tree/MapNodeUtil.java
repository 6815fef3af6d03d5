// Stand-in for the editor core's DITA map node helpers (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import java.net.MalformedURLException;
import java.net.URL;

import ro.dalvetec.ecss.conditions.ConditionsManager;
import ro.dalvetec.ecss.dita.map.checker.context.CheckerContext;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.fsv.sharepoint.SharePointItemInfo;
import ro.dalvetec.fsv.sharepoint.SharePointUtil;

/**
 * Helpers for map nodes.
 */
public class MapNodeUtil {

  /** Where the profiling conditions of a node come from. */
  public enum ConditionsStatus {
    /** None. */
    NONE,
    /** Set on the node. */
    OWN,
    /** Set on an ancestor only. */
    INHERITED
  }

  /** Tells that profiling conditions apply. */
  public static final String CONDITIONS_MESSAGE = "Profiling conditions apply";

  /**
   * @param controller The map controller.
   * @param node A node.
   * @param keys The key context.
   * @param context The checker context.
   * @param conditions The conditions.
   * @return The resolved href, or the key referred to; <code>null</code> for neither.
   */
  public static String getTooltip(MapController controller, DomElement node, Object keys,
      CheckerContext context, ConditionsManager conditions) {
    URL target = getTarget(node);
    if (target != null) {
      return target.toExternalForm();
    }
    return node.getAttribute("keyref") == null ? null : "keyref: " + node.getAttribute("keyref").getValue();
  }

  /**
   * @param controller The map controller.
   * @param node A node.
   * @param keys The key context.
   * @param context The checker context.
   * @param conditions The conditions.
   * @return The element name.
   */
  public static String getDefaultTooltip(MapController controller, DomElement node, Object keys,
      CheckerContext context, ConditionsManager conditions) {
    return node.getName();
  }

  /**
   * @param node A node.
   * @return Whether its profiling conditions are its own, inherited or none.
   */
  public static ConditionsStatus getConditionsStatus(AuthorNode node) {
    ConditionsStatus status = ConditionsStatus.NONE;
    for (AuthorNode n = node; n instanceof AuthorElement; n = n.getParent()) {
      for (String attribute : ConditionsManager.PROFILING_ATTRIBUTES) {
        if (((AuthorElement) n).getAttribute(attribute) != null) {
          return n == node ? ConditionsStatus.OWN : ConditionsStatus.INHERITED;
        }
      }
    }
    return status;
  }

  /**
   * @param node A node.
   * @param controller The map controller.
   * @return Who has checked out the target of the node in a repository, <code>null</code> if no one.
   */
  public static String getCheckedOutTo(AuthorNode node, MapController controller) {
    URL target = node instanceof AuthorElement ? getTarget((AuthorElement) node) : null;
    SharePointItemInfo item = target == null ? null : SharePointUtil.getItemInfo(target);
    return item != null && item.isCheckedOut() ? item.getCheckedOutTo() : null;
  }

  /**
   * @param node The changed node.
   * @param event The change.
   * @return The inserted node for an insertion, the changed node (the parent) for a deletion,
   * <code>null</code> otherwise.
   */
  public static AuthorNode getNodeToSelect(AuthorNode node, AuthorDocumentEvent event) {
    if (event.getType() == AuthorDocumentEvent.INSERT) {
      return event.getNode();
    }
    return event.getType() == AuthorDocumentEvent.DELETE ? node : null;
  }

  /**
   * @param node A node.
   * @return <code>true</code> for the map element of a map that a node of another map refers to:
   * that node shows it in the tree.
   */
  public static boolean isCoalesced(AuthorNode node) {
    return node != null && node.getParent() instanceof DomDocument && ((DomDocument) node.getParent()).getReferrer() != null;
  }

  private static URL getTarget(AuthorElement node) {
    if (node.getAttribute("href") != null) {
      try {
        return new URL(node.getXMLBaseURL(), node.getAttribute("href").getValue());
      } catch (MalformedURLException e) {
        return null;
      }
    }
    return null;
  }
}
