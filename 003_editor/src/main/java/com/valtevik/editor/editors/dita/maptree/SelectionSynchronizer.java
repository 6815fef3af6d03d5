/*
 * Pushes a selection of DOM nodes into the map outline by setting them as the tree viewer's
 * selection, through a task queued with ColorUtil.asyncExec.
 */
package com.valtevik.editor.editors.dita.maptree;

import com.valtevik.editor.swtutil.ColorUtil;

import org.eclipse.jface.viewers.StructuredSelection;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.component.ui.actions.context.ActionContext;
import ro.dalvetec.ecss.dom.DomNode;

/**
 * Updates the DITA map outline selection.
 */
public class SelectionSynchronizer extends ro.dalvetec.ecss.component.ui.selection.SelectionUpdater {
	
	private final DitaMapTreeView mapPanel;

	/**
	 * DitaMapTreeView builds this with a null action context.
	 */
	public SelectionSynchronizer(ActionContext actionContext, AuthorEditorComponent authorComponent, DitaMapTreeView mapPanel) {
		super(actionContext, authorComponent);
		this.mapPanel = mapPanel;
	}

	@Override
	protected void selectNodes(final DomNode[] nodes) {
		//Update the selection only when we have a non empty selection
		if (nodes != null && nodes.length > 0) {
			// The task reads the nodes array only when it runs, so any later change the caller
			// makes to that array shows up in the selection.
			ColorUtil.asyncExec(new Runnable() {
				@Override
				public void run() {
					mapPanel.getTreeViewer().setSelection(new StructuredSelection(nodes));
				}
			});
		}
	}

}
