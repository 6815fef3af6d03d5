package com.valtevik.editor.swtutil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * A panel with a link that closes what it is placed in.
 */
public abstract class CloseLinkPanel extends Composite {

  /**
   * The link.
   */
  private final Link link;

  /**
   * Constructor.
   *
   * @param parent The parent.
   * @param text The text of the link.
   * @param showSeparator <code>true</code> to draw a line above the link.
   */
  public CloseLinkPanel(Composite parent, String text, boolean showSeparator) {
    super(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    setLayout(layout);
    if (showSeparator) {
      new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
    }
    link = new Link(this, SWT.NONE);
    link.setText("<a>" + text + "</a>");
    link.setLayoutData(new GridData(SWT.TRAIL, SWT.NONE, true, false));
    link.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        linkActivated();
      }
    });
  }

  /**
   * Called when the link is activated.
   */
  protected abstract void linkActivated();
}
