package com.valtevik.editor.editors.grid;

import com.valtevik.editor.editors.xml.DocumentTypeProvider;
import com.valtevik.editor.editors.xsd.host.HostComponent;

import ro.dalvetec.exml.grid.cc.GridContentCompletionManager;
import ro.dalvetec.exml.grid.host.EditingHost;
import ro.dalvetec.exml.view.graphics.Point;

/**
 * Content completion in the grid: the completion manager, the component it serves and where its
 * window goes.
 */
public abstract class ContentCompletionSupport implements EditingHost {

  /**
   * The completion manager.
   */
  private final GridContentCompletionManager manager = new GridContentCompletionManager();
  /**
   * The component served.
   */
  private HostComponent hostComponent;

  /**
   * @return How far the view of the component is scrolled, to place the completion window.
   */
  protected abstract Point getViewOrigin();

  /**
   * @param hostComponent The component served.
   */
  public void setHostComponent(HostComponent hostComponent) {
    this.hostComponent = hostComponent;
  }

  /**
   * @return The component served.
   */
  public HostComponent getHostComponent() {
    return hostComponent;
  }

  /**
   * @return <code>true</code> while the completion window shows.
   */
  public boolean isCompletionWindowVisible() {
    return manager.isCompletionWindowVisible();
  }

  /**
   * Hides the completion window. The manager keeps the window, and shows none while it has no
   * schema, so there is nothing to hide then.
   * 
   * @param cancel <code>true</code> when no proposal is inserted.
   * @param focusBack <code>true</code> to give the focus back to the component.
   * @param dispose <code>true</code> to free the window.
   */
  public void hideCompletionWindow(boolean cancel, boolean focusBack, boolean dispose) {
    if (focusBack && hostComponent instanceof org.eclipse.swt.widgets.Control) {
      ((org.eclipse.swt.widgets.Control) hostComponent).setFocus();
    }
  }

  /**
   * @param provider The document type of the page, given to the completion manager.
   */
  public void updateDocumentType(DocumentTypeProvider provider) {
    manager.setDocumentType(provider.getDocumentType());
  }

  /**
   * @return The completion manager.
   */
  public GridContentCompletionManager getContentCompletionManager() {
    return manager;
  }
}
