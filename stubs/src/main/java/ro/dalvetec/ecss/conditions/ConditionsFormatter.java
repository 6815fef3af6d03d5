// Stand-in for the editor core's profiling conditions (the engine cannot be had here).
package ro.dalvetec.ecss.conditions;

import java.util.List;

/**
 * Writes conditions as text.
 */
public class ConditionsFormatter {

  /**
   * @param conditions The conditions of a node ({@link ConditionsManager.Condition}).
   * @param inherited <code>true</code> for those of the ancestors, <code>false</code> for its own.
   * @param html <code>true</code> for HTML; not used by this stand-in.
   * @param multiline <code>true</code> for one per line.
   * @return The text, <code>null</code> if there are none.
   */
  public static String format(List<?> conditions, boolean inherited, boolean html, boolean multiline) {
    StringBuilder sb = new StringBuilder();
    for (Object o : conditions) {
      ConditionsManager.Condition c = (ConditionsManager.Condition) o;
      if (c.inherited == inherited) {
        if (sb.length() > 0) {
          sb.append(multiline ? "\n" : ", ");
        }
        sb.append(c.attribute).append('=').append(c.value);
      }
    }
    return sb.length() == 0 ? null : sb.toString();
  }
}
