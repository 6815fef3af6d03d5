package com.valtevik.editor.editors;

/**
 * Told when the caret of a page moves.
 */
public interface CharPositionListener {

  /**
   * @param position The new caret position.
   */
  void charPositionChanged(int position);
}
