// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions;

import java.util.Map;

import ro.dalvetec.ecss.dom.DomNode;

/**
 * Picks nodes by the conditions of a profile.
 */
public interface ConditionFilter {

  /**
   * @param owner A node.
   * @param initialConditions The conditions of the profile: attribute to allowed values.
   * @return <code>true</code> if the node is picked.
   */
  boolean accept(DomNode owner, Map<String, Object> initialConditions);
}
