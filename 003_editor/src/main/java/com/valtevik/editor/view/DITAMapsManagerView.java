package com.valtevik.editor.view;

import com.valtevik.editor.editors.dita.DitaEditorRegistry;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;
import com.valtevik.editor.editors.dita.ModifyStateListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartConstants;

import ro.dalvetec.ecss.dita.mapeditor.DITAMapContextResolver;
import ro.dalvetec.exml.editor.EditorStatus;

/**
 * The view that shows the maps manager editor. Closing it, or the workbench, with a modified map
 * asks through the maps manager's own save prompt.
 */
public class DITAMapsManagerView extends OxygenViewPart implements ModifyStateListener, DITAMapContextResolver, ISaveablePart2 {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.DITAMapsManagerView";

  private DitaMapsManagerEditor editor;
  private EditorStatus status;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "DITA_Maps_Manager";
  }

  @Override
  public void createPartControl(Composite parent) {
    editor = new DitaMapsManagerEditor(parent, this);
    DitaEditorRegistry.setDitaMapsManagerEditor(editor);
    editor.addDisposeListener(e -> {
      if (DitaEditorRegistry.getDitaMapsManagerEditor() == editor) {
        DitaEditorRegistry.setDitaMapsManagerEditor(null);
      }
    });
  }

  /** @return The editor of the view. */
  public DitaMapsManagerEditor getEditor() {
    return editor;
  }

  @Override
  public void setFocus() {
    editor.setFocus();
  }

  @Override
  public void modifyStateChanged() {
    firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
  }

  /** @return <code>true</code> when the map has unsaved changes. */
  @Override
  public boolean isDirty() {
    return editor != null && editor.isModified();
  }

  @Override
  public int promptToSaveOnClose() {
    return editor.confirmSaveBeforeOpen(true, true) ? NO : CANCEL;
  }

  @Override
  public void doSave(IProgressMonitor monitor) {
    editor.save();
  }

  @Override
  public void doSaveAs() {
  }

  @Override
  public boolean isSaveAsAllowed() {
    return false;
  }

  @Override
  public boolean isSaveOnCloseNeeded() {
    return isDirty();
  }

  /** @param status The status of the editor, shown on the status line. */
  public void setStatus(EditorStatus status) {
    this.status = status;
    IViewSite site = getViewSite();
    if (site != null) {
      site.getActionBars().getStatusLineManager().setMessage(status == null ? null : status.getMessage());
    }
  }

  /** @return The last status of the editor. */
  public EditorStatus getStatus() {
    return status;
  }

  /**
   * Asks to save the map of the maps manager, then closes it.
   *
   * @param askForConfirm <code>true</code> to ask before saving.
   * @return <code>true</code> when closed.
   */
  public static boolean saveAndClose(boolean askForConfirm) {
    DitaMapsManagerEditor current = DitaEditorRegistry.getDitaMapsManagerEditor();
    if (current == null) {
      return true;
    }
    return current.confirmSaveBeforeOpen(askForConfirm, true) && current.closeEditor();
  }
}
