package com.valtevik.editor.swtutil;

/**
 * Gives the tool tips of the cells of a viewer.
 */
public interface ToolTipProvider {

  /**
   * @param element The element of the row.
   * @param columnIndex The column.
   * @return The tool tip, <code>null</code> for none.
   */
  String getToolTipText(Object element, int columnIndex);

  /**
   * @param columnIndex The column.
   * @return The most characters on a line of the tool tip.
   */
  int getMaxWidth(int columnIndex);

  /**
   * @param columnIndex The column.
   * @return The characters after which a long line may break, <code>null</code> for any.
   */
  char[] getBreakChars(int columnIndex);
}
