package ro.dalvetec.ui.treetable.format;

/**
 * Formats the cells of a tree or table column as text segments.
 * 
 * @param <T> The type of the rows.
 */
public interface ColumnFormatter<T> {

  /**
   * @param row The row.
   * @param column The column.
   * @param forToolTip <code>true</code> for the tool tip of the cell.
   * @return The segments of the text.
   */
  String[] format(T row, int column, boolean forToolTip);

  /**
   * @param segments Formatted segments.
   * @return The text of a cell: the segments one after the other.
   */
  static String toText(String[] segments) {
    return String.join("", segments);
  }

  /**
   * @param segments Formatted segments.
   * @return The text of a tool tip: one segment a line.
   */
  static String toToolTipText(String[] segments) {
    return String.join("\n", segments);
  }
}
