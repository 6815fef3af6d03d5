package com.valtevik.editor.editors.xml;

/**
 * Groups edits so that they are undone together.
 */
public interface EditSessionHandler {

  /**
   * Starts a group.
   */
  void beginEditSession();

  /**
   * Ends the group.
   */
  void endEditSession();
}
