package com.valtevik.editor.editors.xsd.canvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas with vertical and horizontal scroll bars, for content larger than the view.
 */
public class ScrollableCanvas extends Canvas {

  /**
   * @param parent The parent.
   * @param style The style, the scroll bars are added to it.
   */
  public ScrollableCanvas(Composite parent, int style) {
    super(parent, style | SWT.V_SCROLL | SWT.H_SCROLL);
  }
}
