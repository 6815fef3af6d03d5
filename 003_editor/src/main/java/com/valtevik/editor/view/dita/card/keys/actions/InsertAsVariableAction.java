package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.xml.KeyrefInserter;

import java.util.function.Supplier;

import ro.dalvetec.ecss.dita.DITAImposedReferenceType;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * Action for inserting the link as a key reference filtered based on a variable
 */
public class InsertAsVariableAction extends DitaMapAction {
  /**
   * The reference model.
   */
  private KeyReferenceModel reference;
  
  /**
   * Supplier for the active editor.
   */
  private Supplier<IOxygenBaseEditor> editorSupplier;

  /**
   * Constructor.
   * 
   * @param reference The reference model;
   * @param editorSupplier Supplies the active editor.
   */
  public InsertAsVariableAction(KeyReferenceModel reference, Supplier<IOxygenBaseEditor> editorSupplier) {
    super(messages.getString("Insert_as_variable"), null);
    this.reference = reference;
    this.editorSupplier = editorSupplier;
  }
  
  @Override
  protected void performAction() {
    // Key info and editor are fetched when the action runs, not when it is built, so it targets
    // whichever editor is active then. If the key no longer resolves or no editor is open, nothing
    // happens.
    KeyInfo keyInfo = reference.getKeyInfo();
    IOxygenBaseEditor ed = editorSupplier.get();
    if (keyInfo != null && ed != null && ed.getOxygenBaseEditor() != null) {
      KeyrefInserter.insertKeyReference(
          keyInfo, 
          ed.getOxygenBaseEditor(), 
          DITAImposedReferenceType.VARIABLE);
    }
  }
}
