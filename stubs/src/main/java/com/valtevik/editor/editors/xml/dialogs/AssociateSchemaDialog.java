// Stand-in for the editor core's schema association dialog (the engine cannot be had here).
package com.valtevik.editor.editors.xml.dialogs;

import org.eclipse.swt.widgets.Shell;

import ro.dalvetec.basic.xml.schema.SchemaDescriptor;

/**
 * Asks for the schema to associate, showing the first schema detected.
 */
public class AssociateSchemaDialog extends AssociationDialog {

  /**
   * Constructor.
   * 
   * @param parent The parent shell.
   * @param detected The schemas detected for the document.
   */
  public AssociateSchemaDialog(Shell parent, SchemaDescriptor[] detected) {
    super(parent, "Associate schema");
    if (detected != null && detected.length > 0) {
      setInitialURL(detected[0].getSystemId());
    }
  }
}
