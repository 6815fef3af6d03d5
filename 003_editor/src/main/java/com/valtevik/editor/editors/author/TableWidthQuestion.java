package com.valtevik.editor.editors.author;

import com.valtevik.editor.swtutil.ColorUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Asks whether to give a table, and its columns, widths of their own.
 */
public class TableWidthQuestion {

  /**
   * @return The index of the answer: 0 for the table and column widths, 1 for the table width only,
   * 2 for none; -1 when the question was closed.
   */
  public int askTableWidthAndColWidths() {
    return ColorUtil.showOptionDialog("Table Width", MessageDialog.QUESTION,
        "The table has no width specification. Which widths should it get?",
        new String[] {"Table and column widths", "Table width only", "None"});
  }

  /**
   * @return The index of the answer: 0 to give the table a width, 1 not to; -1 when closed.
   */
  public int askTableWidthOnly() {
    return ColorUtil.showOptionDialog("Table Width", MessageDialog.QUESTION,
        "The table has no width specification. Should it get one?",
        new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL});
  }

  /**
   * @return The index of the answer: 0 to add the width specifications, 1 not to; -1 when closed.
   */
  public int askWidthSpecifications() {
    return ColorUtil.showOptionDialog("Width Specifications", MessageDialog.QUESTION,
        "The table and its columns have no width specifications. Should they get them?",
        new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL});
  }
}
