// Stand-in for the editor core's profiling conditions (the engine cannot be had here): the
// conditions are read from the DITA profiling attributes of the nodes.
package ro.dalvetec.ecss.conditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.editor.xmleditor.XmlEditor;

/**
 * The profiling conditions of the nodes of a document and the profile applied to it.
 */
public class ConditionsManager {

  /**
   * A profiling attribute with its value, set on a node or on one of its ancestors.
   */
  public static class Condition {
    /** The attribute. */
    public final String attribute;
    /** The value. */
    public final String value;
    /** <code>true</code> when set on an ancestor. */
    public final boolean inherited;

    Condition(String attribute, String value, boolean inherited) {
      this.attribute = attribute;
      this.value = value;
      this.inherited = inherited;
    }
  }

  /**
   * The DITA profiling attributes.
   */
  public static final List<String> PROFILING_ATTRIBUTES =
      List.of("audience", "platform", "product", "props", "otherprops", "deliveryTarget");

  private final ConditionFilter filter;
  private final ConditionsListener listener;
  private final Map<AuthorNode, List<Condition>> cache = new WeakHashMap<AuthorNode, List<Condition>>();
  private ProfileConditionsSetInfoPO profile;
  private boolean excludeContentStructure;

  /**
   * @param component The component; not used by this stand-in.
   * @param documentProvider Gives the document; not used by this stand-in.
   * @param xmlEditor The editor; not used by this stand-in.
   * @param filter Accepts the nodes that the profile excludes.
   * @param listener Told of the changes.
   */
  public ConditionsManager(AuthorEditorComponent component, DocumentProvider documentProvider,
      XmlEditor xmlEditor, ConditionFilter filter, ConditionsListener listener) {
    this.filter = filter;
    this.listener = listener;
  }

  /**
   * @param attributeName An attribute name.
   * @return <code>true</code> for a profiling attribute.
   */
  public boolean isConditionAttribute(String attributeName) {
    return PROFILING_ATTRIBUTES.contains(attributeName);
  }

  /**
   * @param node A node.
   * @return Its own conditions, then those of its ancestors.
   */
  public synchronized List<Condition> getConditions(AuthorNode node) {
    List<Condition> conditions = cache.get(node);
    if (conditions == null) {
      conditions = new ArrayList<Condition>();
      for (AuthorNode n = node; n instanceof AuthorElement; n = n.getParent()) {
        for (String attribute : PROFILING_ATTRIBUTES) {
          if (((AuthorElement) n).getAttribute(attribute) != null) {
            conditions.add(new Condition(attribute,
                ((AuthorElement) n).getAttribute(attribute).getValue(), n != node));
          }
        }
      }
      cache.put(node, conditions);
    }
    return conditions;
  }

  /**
   * @param node A node.
   * @return <code>true</code> if the applied profile excludes it.
   */
  public boolean isExcluded(AuthorNode node) {
    return profile != null && node instanceof DomNode && filter.accept((DomNode) node, profile.getConditions());
  }

  /**
   * Forgets what is known of a node.
   *
   * @param node The node.
   */
  public synchronized void invalidate(AuthorNode node) {
    cache.remove(node);
  }

  /**
   * Reads the conditions again and tells the listener.
   *
   * @param filtering <code>true</code> when the view filters; not used by this stand-in.
   * @param expand <code>true</code> to expand; not used by this stand-in.
   */
  public void update(boolean filtering, boolean expand) {
    synchronized (this) {
      cache.clear();
    }
    if (profile != null) {
      listener.conditionsChanged();
    } else {
      listener.conditionsCleared();
    }
  }

  /**
   * @param profile The profile to apply, <code>null</code> for none.
   */
  public void setProfile(ProfileConditionsSetInfoPO profile) {
    this.profile = profile;
    update(false, false);
  }

  /**
   * @return The applied profile, <code>null</code> if none.
   */
  public ProfileConditionsSetInfoPO getProfileConditionsSetInfo() {
    return profile;
  }

  /**
   * @param exclude <code>true</code> to leave out the structure that the profile excludes.
   */
  public void setExcludeContentStructure(boolean exclude) {
    excludeContentStructure = exclude;
    listener.excludeStructureChanged();
  }

  /**
   * @return <code>true</code> when the structure that the profile excludes is left out.
   */
  public boolean isExcludeContentStructure() {
    return excludeContentStructure;
  }

  /**
   * Releases the manager.
   */
  public synchronized void dispose() {
    cache.clear();
  }
}
