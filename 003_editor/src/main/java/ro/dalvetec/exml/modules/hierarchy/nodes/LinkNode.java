package ro.dalvetec.exml.modules.hierarchy.nodes;

import ro.dalvetec.exml.modules.hierarchy.HierarchyNode;

/**
 * A resource linked by an XInclude.
 */
public class LinkNode extends HierarchyNode {

  /**
   * Constructor.
   * 
   * @param parent The parent.
   * @param systemId The system ID.
   * @param type The kind of reference.
   * @param state The state.
   */
  public LinkNode(HierarchyNode parent, String systemId, int type, int state) {
    super(parent, systemId, type, state);
  }
}
