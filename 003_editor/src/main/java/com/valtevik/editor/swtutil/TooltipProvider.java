package com.valtevik.editor.swtutil;

/**
 * Gives the tooltips of the elements of a viewer.
 */
public interface TooltipProvider {

  /**
   * @param contentLength The length of the tooltip.
   * @return The number of characters after which a line is broken, -1 for no breaking.
   */
  int getWrapWidth(int contentLength);

  /**
   * @param contentLength The length of the tooltip.
   * @return The characters after which a line may break, <code>null</code> for spaces.
   */
  char[] getChars(int contentLength);

  /**
   * @param element The element under the mouse.
   * @param positionY The vertical position of the mouse.
   * @return The tooltip, <code>null</code> for none.
   */
  String getTooltip(Object element, int positionY);
}
