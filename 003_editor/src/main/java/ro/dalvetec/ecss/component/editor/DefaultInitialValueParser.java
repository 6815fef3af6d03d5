package ro.dalvetec.ecss.component.editor;

import java.util.HashSet;
import java.util.Set;

import ro.dalvetec.contentcompletion.xml.CIValue;
import ro.dalvetec.contentcompletion.xml.GroupedCIValue;

/**
 * Splits the initial value by the separator. A <code>group(member1 member2)</code> token holds the
 * members of a group, the other tokens are plain values.
 */
public class DefaultInitialValueParser implements InitialValueParser {

  /**
   * The plain values found.
   */
  private final Set<String> plainValues = new HashSet<String>();

  /**
   * The group members found, as <code>group(member)</code>.
   */
  private final Set<String> groupedValues = new HashSet<String>();

  /**
   * @see ro.dalvetec.ecss.component.editor.InitialValueParser#parse(java.lang.String, java.lang.String)
   */
  @Override
  public void parse(String value, String separator) {
    plainValues.clear();
    groupedValues.clear();
    if (value == null) {
      return;
    }
    int i = 0;
    while (i < value.length()) {
      int sep = value.indexOf(separator, i);
      int open = value.indexOf('(', i);
      if (open != -1 && (sep == -1 || open < sep)) {
        // A group: its members are between the parentheses.
        String group = value.substring(i, open).trim();
        int close = value.indexOf(')', open);
        if (close == -1) {
          close = value.length();
        }
        for (String member : value.substring(open + 1, close).split(java.util.regex.Pattern.quote(separator))) {
          if (member.trim().length() > 0) {
            groupedValues.add(group + "(" + member.trim() + ")");
          }
        }
        sep = value.indexOf(separator, close);
      } else if (value.substring(i, sep == -1 ? value.length() : sep).trim().length() > 0) {
        plainValues.add(value.substring(i, sep == -1 ? value.length() : sep).trim());
      }
      i = sep == -1 ? value.length() : sep + separator.length();
    }
  }

  /**
   * @see ro.dalvetec.ecss.component.editor.InitialValueParser#isSelected(ro.dalvetec.contentcompletion.xml.CIValue)
   */
  @Override
  public boolean isSelected(CIValue value) {
    if (value instanceof GroupedCIValue) {
      return groupedValues.contains(((GroupedCIValue) value).getGroupName() + "(" + value.getInsertString() + ")");
    }
    return plainValues.contains(value.getInsertString());
  }
}
