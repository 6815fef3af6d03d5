package com.valtevik.editor.view;

import org.eclipse.ui.part.ViewPart;

/**
 * A view of the plug-in, known by its ID.
 */
public abstract class OxygenViewPart extends ViewPart {

  /** @return The ID of the view. */
  public abstract String getViewPartID();

  /**
   * <code>true</code> once the view was closed.
   */
  private boolean disposed;

  @Override
  public void dispose() {
    disposed = true;
    super.dispose();
  }

  /** @return <code>true</code> once the view was closed. */
  public boolean isDisposed() {
    return disposed;
  }
}
