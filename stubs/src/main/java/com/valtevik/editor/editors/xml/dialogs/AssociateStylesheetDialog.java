// Stand-in for the editor core's stylesheet association dialog (the engine cannot be had here).
package com.valtevik.editor.editors.xml.dialogs;

import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the stylesheet to associate.
 */
public class AssociateStylesheetDialog extends AssociationDialog {

  /**
   * Constructor.
   * 
   * @param parent The parent shell.
   * @param xslAllowed <code>false</code> when only a CSS stylesheet fits the document (HTML).
   */
  public AssociateStylesheetDialog(Shell parent, boolean xslAllowed) {
    super(parent, xslAllowed ? "Associate XSLT/CSS stylesheet" : "Associate CSS stylesheet");
  }
}
