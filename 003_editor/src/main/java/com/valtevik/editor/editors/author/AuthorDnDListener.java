package com.valtevik.editor.editors.author;

import org.eclipse.swt.dnd.DropTargetListener;

import ro.dalvetec.ecss.extensions.api.AuthorAccess;

/**
 * A drop listener that an extension adds to the visual editing page.
 */
public interface AuthorDnDListener extends DropTargetListener {

  /**
   * Called before the listener is added.
   *
   * @param authorAccess The access to the visual editing.
   */
  void init(AuthorAccess authorAccess);
}
