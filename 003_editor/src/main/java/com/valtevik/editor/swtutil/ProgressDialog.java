package com.valtevik.editor.swtutil;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the progress of an operation run with {@link #run(boolean, boolean, org.eclipse.jface.operation.IRunnableWithProgress)}.
 */
public class ProgressDialog extends ProgressMonitorDialog {

  /**
   * @param parent The parent shell.
   */
  public ProgressDialog(Shell parent) {
    super(parent);
  }
}
