package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.xml.KeyrefInserter;

import java.util.function.Supplier;

import ro.dalvetec.ecss.dita.DITAImposedReferenceType;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * Action for inserting the link as a media.
 */
public class InsertAsMediaAction extends DitaMapAction {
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
   * @param label The action label.
   * @param reference The reference model;
   * @param editorSupplier Supplies the active editor.
   */
  public InsertAsMediaAction(String label, KeyReferenceModel reference, 
      Supplier<IOxygenBaseEditor> editorSupplier) {
    super(label, null);
    this.reference = reference;
    this.editorSupplier = editorSupplier;
  }

  @Override
  protected void performAction() {
    // Reads the model and editor at run time. If the key does not resolve or no editor is open,
    // the action does nothing instead of failing.
    KeyInfo keyInfo = reference.getKeyInfo();
    IOxygenBaseEditor ed = editorSupplier.get();
    if (keyInfo != null && ed != null && ed.getOxygenBaseEditor() != null) {
      KeyrefInserter.insertKeyReference(
          keyInfo, 
          ed.getOxygenBaseEditor(), 
          DITAImposedReferenceType.MEDIA);
    }
  }
}
