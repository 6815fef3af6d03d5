package ro.dalvetec.ecss.component.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ro.dalvetec.contentcompletion.xml.CIValue;
import ro.dalvetec.ecss.dita.CILevelValue;

/**
 * Orders values by the label shown for them, the way {@link InplaceEditorUtil#ASCENDING_COMPARATOR}
 * orders the labels, so that values and labels sorted apart stay aligned. It keeps its own copies
 * of the lists, because the values are sorted in place.
 */
public class CIValueComparator implements Comparator<CIValue> {

  /**
   * Copy of the values, aligned with the labels.
   */
  private List<CIValue> values;

  /**
   * Copy of the labels, can be <code>null</code>.
   */
  private List<String> labels;

  /**
   * @param values The values, aligned index by index with the labels.
   */
  public void setValues(List<CIValue> values) {
    this.values = values != null ? new ArrayList<CIValue>(values) : null;
  }

  /**
   * @param labels The labels of the values, can be <code>null</code>.
   */
  public void setLabels(List<String> labels) {
    this.labels = labels != null ? new ArrayList<String>(labels) : null;
  }

  /**
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  @Override
  public int compare(CIValue o1, CIValue o2) {
    return compareValues(o1, o2);
  }

  /**
   * Compares two values by their labels.
   *
   * @param o1 The first value.
   * @param o2 The second value.
   * @return The comparison of their labels, ascending.
   */
  public int compareValues(CIValue o1, CIValue o2) {
    return InplaceEditorUtil.ASCENDING_COMPARATOR.compare(labelOf(o1), labelOf(o2));
  }

  /**
   * @param value A value.
   * @return The label given for it, else its presentation name, else its insert string.
   */
  private String labelOf(CIValue value) {
    if (labels != null && values != null) {
      int index = values.indexOf(value);
      if (index >= 0 && index < labels.size()) {
        return labels.get(index);
      }
    }
    if (value instanceof CILevelValue) {
      String presentationName = ((CILevelValue) value).getPresentationName();
      if (presentationName != null && !presentationName.isEmpty()) {
        return presentationName;
      }
    }
    return value.getInsertString();
  }
}
