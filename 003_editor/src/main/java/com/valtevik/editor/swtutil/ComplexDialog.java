package com.valtevik.editor.swtutil;

import org.eclipse.swt.widgets.Shell;

/**
 * A question with buttons of its own, each with a value, and a check box.
 */
public class ComplexDialog extends CheckboxDialog {

  /**
   * The values of the buttons.
   */
  private final int[] optionTypes;

  /**
   * @param parent The parent shell.
   * @param title The title.
   * @param message The question.
   * @param options The labels of the buttons.
   * @param optionTypes The values of the buttons.
   * @param checkboxLabel The label of the check box.
   * @param defaultIndex The index of the default button.
   * @param modal <code>true</code> for a modal dialog.
   */
  public ComplexDialog(Shell parent, String title, String message, String[] options, int[] optionTypes,
      String checkboxLabel, int defaultIndex, boolean modal) {
    super(parent, title, message, modal, QUESTION, checkboxLabel, options, defaultIndex);
    this.optionTypes = optionTypes;
  }

  /**
   * @return The value of the button pressed, -1 when the dialog was closed otherwise.
   */
  @Override
  public int open() {
    int index = super.open();
    return index >= 0 && index < optionTypes.length ? optionTypes[index] : -1;
  }

  /**
   * @return <code>true</code> when the check box was ticked.
   */
  public boolean isCheckboxSelected() {
    return isChecked();
  }
}
