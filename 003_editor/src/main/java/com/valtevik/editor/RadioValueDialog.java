package com.valtevik.editor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user to choose a value from radio buttons.
 */
public class RadioValueDialog extends Dialog {

  /**
   * The title.
   */
  private final String title;

  /**
   * The message above the buttons.
   */
  private final String message;

  /**
   * The labels shown, by the names of the values.
   */
  private final LinkedHashMap<String, String> values;

  /**
   * The name of the value chosen.
   */
  private String selectedValue;

  /**
   * @param parent The parent shell.
   * @param resizable <code>true</code> for a resizable dialog.
   * @param modal <code>true</code> for a modal dialog.
   * @param title The title.
   * @param message The message above the buttons.
   * @param values The labels shown, by the names of the values.
   * @param selectedValue The name of the value selected first, may be <code>null</code>.
   */
  public RadioValueDialog(Shell parent, boolean resizable, boolean modal, String title, String message,
      LinkedHashMap<String, String> values, String selectedValue) {
    super(parent);
    this.title = title;
    this.message = message;
    this.values = values;
    this.selectedValue = selectedValue;
    int style = getShellStyle() | (resizable ? SWT.RESIZE : 0);
    setShellStyle(modal ? style : (style & ~SWT.APPLICATION_MODAL) | SWT.MODELESS);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(title);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    new Label(area, SWT.WRAP).setText(message);
    for (Map.Entry<String, String> entry : values.entrySet()) {
      Button radio = new Button(area, SWT.RADIO);
      radio.setText(entry.getValue());
      radio.setSelection(entry.getKey().equals(selectedValue));
      radio.addListener(SWT.Selection, e -> {
        if (radio.getSelection()) {
          selectedValue = entry.getKey();
        }
      });
    }
    return area;
  }

  /**
   * @return The name of the value chosen.
   */
  public String getSelectedValue() {
    return selectedValue;
  }
}
