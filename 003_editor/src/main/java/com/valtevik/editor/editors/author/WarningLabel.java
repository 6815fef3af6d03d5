package com.valtevik.editor.editors.author;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A warning icon with a message.
 */
public class WarningLabel extends Composite {

  /**
   * Shows the message.
   */
  private final Label text;

  /**
   * Constructor.
   * 
   * @param parent The parent.
   */
  public WarningLabel(Composite parent) {
    super(parent, SWT.NONE);
    setLayout(new GridLayout(2, false));
    Label icon = new Label(this, SWT.NONE);
    icon.setImage(getDisplay().getSystemImage(SWT.ICON_WARNING));
    text = new Label(this, SWT.WRAP);
    text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  }

  /**
   * @param message The message.
   */
  public void setMessage(String message) {
    text.setText(message);
    requestLayout();
  }

  /**
   * @return The message.
   */
  public String getMessage() {
    return text.getText();
  }
}
