package ro.dalvetec.exml.modules.hierarchy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ro.dalvetec.exml.modules.deps.DependenciesInfo;
import ro.dalvetec.exml.modules.deps.FinderType;
import ro.dalvetec.exml.modules.deps.Reference;
import ro.dalvetec.exml.modules.hierarchy.nodes.LinkNode;

/**
 * Builds the tree of what a resource includes, or the reverse tree of what includes it. A
 * resource met again is marked repeated and not expanded again, which also ends cycles.
 */
public class HierarchyAnalyzer {

  /**
   * The resources read and their references.
   */
  private final DependenciesInfo info;
  /**
   * The resource at the root.
   */
  private final String systemId;
  /**
   * <code>true</code> for the reverse tree.
   */
  private final boolean dependencies;

  /**
   * Constructor.
   * 
   * @param info The resources read and their references.
   * @param systemId The resource at the root.
   * @param scopeType The kind of the resource.
   * @param dependencies <code>true</code> for the tree of what includes the resource.
   */
  public HierarchyAnalyzer(DependenciesInfo info, String systemId, FinderType scopeType, boolean dependencies) {
    this.info = info;
    this.systemId = systemId;
    this.dependencies = dependencies;
  }

  /**
   * @return The root node.
   * @throws NotInScopeException When the resource was not read: it is outside the scope.
   */
  public HierarchyNode analyze() throws NotInScopeException {
    if (!info.isCollected(systemId)) {
      throw new NotInScopeException(systemId);
    }
    HierarchyNode root = new HierarchyNode(null, systemId, HierarchyNode.ROOT, HierarchyNode.STATE_NORMAL);
    Set<String> expanded = new HashSet<String>();
    expanded.add(systemId);
    expand(root, expanded);
    return root;
  }

  /**
   * Adds the children of a node, and theirs.
   * 
   * @param node The node.
   * @param expanded The resources already expanded.
   */
  private void expand(HierarchyNode node, Set<String> expanded) {
    List<Reference> refs = dependencies
        ? info.getReferencesTo(node.getSystemId()) : info.getReferences(node.getSystemId());
    for (Reference ref : refs) {
      String childId = dependencies ? ref.getSource() : ref.getTarget();
      int state = dependencies ? HierarchyNode.STATE_NORMAL
          : info.isCollected(childId) ? HierarchyNode.STATE_REFERENCED : HierarchyNode.STATE_MISSING;
      HierarchyNode child = ref.getType() == Reference.XINCLUDE
          ? new LinkNode(node, childId, ref.getType(), state)
          : new HierarchyNode(node, childId, ref.getType(), state);
      child.getOccurrences().addAll(ref.getOccurrences());
      node.getChildren().add(child);
      if (expanded.add(childId)) {
        expand(child, expanded);
      } else {
        child.setRepeated(true);
      }
    }
  }
}
