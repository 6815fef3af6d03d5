package ro.dalvetec.exml.modules.hierarchy;

import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.exml.modules.deps.Reference;

/**
 * A resource in the hierarchy or dependencies tree.
 */
public class HierarchyNode {

  /** The type of the root node; the other nodes have the type of their reference. */
  public static final int ROOT = 3;
  /** The state of a dependent resource, whose occurrences are in itself. */
  public static final int STATE_NORMAL = 0;
  /** The state of an included resource, whose occurrences are in its parent. */
  public static final int STATE_REFERENCED = 1;
  /** The state of a resource that cannot be read. */
  public static final int STATE_MISSING = 2;

  /**
   * The parent, <code>null</code> for the root.
   */
  private final HierarchyNode parent;
  /**
   * The system ID.
   */
  private final String systemId;
  /**
   * The type: {@link #ROOT} or the kind of reference.
   */
  private final int type;
  /**
   * The state.
   */
  private final int state;
  /**
   * The children.
   */
  private final List<HierarchyNode> children = new ArrayList<HierarchyNode>();
  /**
   * The places of the reference between this node and its parent.
   */
  private final List<Reference.Occurrence> occurrences = new ArrayList<Reference.Occurrence>();
  /**
   * <code>true</code> when the resource is shown, with its children, elsewhere in the tree.
   */
  private boolean repeated;

  /**
   * Constructor.
   * 
   * @param parent The parent, <code>null</code> for the root.
   * @param systemId The system ID.
   * @param type The type: {@link #ROOT} or the kind of reference.
   * @param state The state.
   */
  public HierarchyNode(HierarchyNode parent, String systemId, int type, int state) {
    this.parent = parent;
    this.systemId = systemId;
    this.type = type;
    this.state = state;
  }

  public HierarchyNode getParent() {
    return parent;
  }

  public String getSystemId() {
    return systemId;
  }

  public int getType() {
    return type;
  }

  public int getState() {
    return state;
  }

  public List<HierarchyNode> getChildren() {
    return children;
  }

  public List<Reference.Occurrence> getOccurrences() {
    return occurrences;
  }

  public boolean isRepeated() {
    return repeated;
  }

  public void setRepeated(boolean repeated) {
    this.repeated = repeated;
  }

  @Override
  public String toString() {
    return systemId;
  }
}
