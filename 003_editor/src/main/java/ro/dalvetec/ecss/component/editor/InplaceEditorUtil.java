package ro.dalvetec.ecss.component.editor;

import java.util.Comparator;

import ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceContext;

/**
 * Helpers shared by the in-place editors.
 */
public class InplaceEditorUtil {

  /**
   * Orders labels ascending, ignoring case first.
   */
  public static final Comparator<String> ASCENDING_COMPARATOR = new Comparator<String>() {
    @Override
    public int compare(String o1, String o2) {
      int result = o1.compareToIgnoreCase(o2);
      return result != 0 ? result : o1.compareTo(o2);
    }
  };

  /**
   * Orders labels descending, the reverse of {@link #ASCENDING_COMPARATOR}.
   */
  public static final Comparator<String> DESCENDING_COMPARATOR = ASCENDING_COMPARATOR.reversed();

  /**
   * The argument that limits the number of rows shown at once.
   */
  public static final String VISIBLE_ROW_COUNT = "visibleRowCount";

  /**
   * @param context The editing context.
   * @return The number of rows to show at once, or -1 when not limited.
   */
  public static int getVisibleRowCount(AuthorInplaceContext context) {
    Object count = context.getArguments().get(VISIBLE_ROW_COUNT);
    if (count instanceof Number) {
      return ((Number) count).intValue();
    } else if (count != null) {
      try {
        return Integer.parseInt(count.toString().trim());
      } catch (NumberFormatException e) {
        // Not a number, not limited.
      }
    }
    return -1;
  }
}
