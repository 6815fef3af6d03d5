/*
 * Builds a resizable dialog that shows the details of an exception: the message and the failing
 * resource as labels above a scrollable, read-only box with the reason, and a single Close button.
 * The constructor widens the shell style, configureShell titles the window, and createDialogArea
 * lays out the parts that are present.
 */
package com.valtevik.editor.swtutil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.ui.ExceptionDetails;

/**
 * Shows the details of an exception: its message, the resource that failed and the reason.
 */
public class ExceptionDetailsDialog extends Dialog {

  /**
   * The details.
   */
  private final ExceptionDetails details;

  /**
   * @param parent The parent shell.
   * @param details The details.
   */
  public ExceptionDetailsDialog(Shell parent, ExceptionDetails details) {
    super(parent);
    this.details = details;
    // Added to the inherited style so the user can enlarge the window; the reason box then grows
    // with it.
    setShellStyle(getShellStyle() | SWT.RESIZE);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText("Details");
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    if (details.getMessage() != null) {
      // Labels are made only for parts that are not null, so a missing part leaves no empty row.
      new Label(area, SWT.WRAP).setText(URLUtil.filterPasswords(details.getMessage()));
    }
    if (details.getFailURL() != null) {
      new Label(area, SWT.NONE).setText(URLUtil.filterPasswords(details.getFailURL()));
    }
    Text reason = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
    // A null reason becomes an empty string, since SWT Text does not accept null.
    reason.setText(details.getReason() != null ? details.getReason() : "");
    GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
    // Starting size of the reason box in pixels; the grab flags let it take any extra space when
    // resized.
    data.widthHint = 600;
    data.heightHint = 300;
    reason.setLayoutData(data);
    return area;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // The only button; its OK ID makes pressing it close the dialog through the inherited handler,
    // and as the default button it also answers Enter.
    createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
  }
}
