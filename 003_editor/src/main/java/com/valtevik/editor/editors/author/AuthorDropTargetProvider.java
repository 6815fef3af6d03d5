package com.valtevik.editor.editors.author;

import com.valtevik.editor.editors.DropTargetListenerDispatcher;

/**
 * Gives the drop target listener of a visual editing page.
 */
public interface AuthorDropTargetProvider {

  /**
   * @return The drop target listener, <code>null</code> when the page takes no drops.
   */
  DropTargetListenerDispatcher getDropTargetListener();
}
