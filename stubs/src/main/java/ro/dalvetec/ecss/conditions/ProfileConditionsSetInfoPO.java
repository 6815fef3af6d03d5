// Stand-in for the editor core's profiling condition sets (the engine cannot be had here).
package ro.dalvetec.ecss.conditions;

import java.util.Map;

/**
 * A named set of profiling conditions.
 */
public class ProfileConditionsSetInfoPO {

  private final String name;
  private final Map<String, Object> conditions;

  /**
   * @param name The name.
   * @param conditions Attribute to the allowed values (a collection or a space separated text).
   */
  public ProfileConditionsSetInfoPO(String name, Map<String, Object> conditions) {
    this.name = name;
    this.conditions = conditions;
  }

  /**
   * @return The name.
   */
  public String getConditionSetName() {
    return name;
  }

  /**
   * @return Attribute to the allowed values.
   */
  public Map<String, Object> getConditions() {
    return conditions;
  }
}
