package com.valtevik.editor.editors;

import org.eclipse.swt.dnd.DropTargetListener;

/**
 * A listener of the drops on an editor, held by its {@link DropTargetListenerDispatcher}.
 */
public interface EditorDropListener extends DropTargetListener {
}
