package com.valtevik.editor.swtutil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A message with a check box under it, e.g. "Do not show this dialog again".
 */
public class CheckboxDialog extends MessageDialog {

  /**
   * The label of the check box, <code>null</code> for no check box.
   */
  private final String checkboxLabel;

  /**
   * The state of the check box.
   */
  private boolean checked;

  /**
   * @param parent The parent shell.
   * @param title The title.
   * @param message The message.
   * @param modal <code>true</code> for a modal dialog.
   * @param kind The kind of message, as in MessageDialog: a QUESTION has Yes and No buttons, the
   * others an OK button.
   * @param checkboxLabel The label of the check box, <code>null</code> for no check box.
   */
  public CheckboxDialog(Shell parent, String title, String message, boolean modal, int kind, String checkboxLabel) {
    this(parent, title, message, modal, kind, checkboxLabel,
        kind == QUESTION ? new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}
            : new String[] {IDialogConstants.OK_LABEL}, 0);
  }

  /**
   * @param parent The parent shell.
   * @param title The title.
   * @param message The message.
   * @param modal <code>true</code> for a modal dialog.
   * @param kind The kind of message, as in MessageDialog.
   * @param checkboxLabel The label of the check box, <code>null</code> for no check box.
   * @param buttons The labels of the buttons.
   * @param defaultIndex The index of the default button.
   */
  protected CheckboxDialog(Shell parent, String title, String message, boolean modal, int kind, String checkboxLabel,
      String[] buttons, int defaultIndex) {
    super(parent, title, null, message, kind, defaultIndex, buttons);
    this.checkboxLabel = checkboxLabel;
    if (!modal) {
      setShellStyle((getShellStyle() & ~SWT.APPLICATION_MODAL) | SWT.MODELESS);
    }
  }

  @Override
  protected Control createCustomArea(Composite parent) {
    if (checkboxLabel == null) {
      return null;
    }
    Button checkbox = new Button(parent, SWT.CHECK);
    checkbox.setText(checkboxLabel);
    checkbox.addListener(SWT.Selection, e -> checked = checkbox.getSelection());
    return checkbox;
  }

  /**
   * @return <code>true</code> when the check box was ticked.
   */
  public boolean isChecked() {
    return checked;
  }
}
