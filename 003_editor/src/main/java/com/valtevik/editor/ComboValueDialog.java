package com.valtevik.editor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user to choose a value from a combo box.
 */
public class ComboValueDialog extends Dialog {

  /**
   * The title.
   */
  private final String title;

  /**
   * The message above the combo.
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
   * <code>true</code> when the user may type a value of his own.
   */
  private final boolean editable;

  /**
   * The combo.
   */
  private Combo combo;

  /**
   * @param parent The parent shell.
   * @param resizable <code>true</code> for a resizable dialog.
   * @param modal <code>true</code> for a modal dialog.
   * @param title The title.
   * @param message The message above the combo.
   * @param values The labels shown, by the names of the values.
   * @param selectedValue The name of the value selected first, may be <code>null</code>.
   * @param editable <code>true</code> when the user may type a value of his own.
   */
  public ComboValueDialog(Shell parent, boolean resizable, boolean modal, String title, String message,
      LinkedHashMap<String, String> values, String selectedValue, boolean editable) {
    super(parent);
    this.title = title;
    this.message = message;
    this.values = values;
    this.selectedValue = selectedValue;
    this.editable = editable;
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
    combo = new Combo(area, editable ? SWT.DROP_DOWN : SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    List<String> names = new ArrayList<String>(values.keySet());
    for (String name : names) {
      combo.add(values.get(name));
    }
    int index = names.indexOf(selectedValue);
    if (index != -1) {
      combo.select(index);
    } else if (editable && selectedValue != null) {
      combo.setText(selectedValue);
    }
    return area;
  }

  @Override
  protected void okPressed() {
    String text = combo.getText();
    selectedValue = text;
    for (Map.Entry<String, String> entry : values.entrySet()) {
      if (entry.getValue().equals(text)) {
        selectedValue = entry.getKey();
        break;
      }
    }
    super.okPressed();
  }

  /**
   * @return The name of the value chosen; for a value typed by the user, the text typed.
   */
  public String getSelectedValue() {
    return selectedValue;
  }
}
