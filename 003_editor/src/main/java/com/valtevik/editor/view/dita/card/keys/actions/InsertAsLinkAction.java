package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.xml.KeyrefInserter;

import java.util.function.Supplier;

import ro.dalvetec.ecss.dita.DITAImposedReferenceType;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * Action for inserting the link as a keyref.
 */
public class InsertAsLinkAction extends DitaMapAction {
  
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
  public InsertAsLinkAction(KeyReferenceModel reference, Supplier<IOxygenBaseEditor> editorSupplier) {
    super(messages.getString("Insert_as_link"), null);
    this.reference = reference;
    this.editorSupplier = editorSupplier;
  }
  
  @Override
  protected void performAction() {
    // Key info and editor are resolved when the action fires. A missing key or editor silently
    // skips the insertion.
    KeyInfo keyInfo = reference.getKeyInfo();
    IOxygenBaseEditor ed = editorSupplier.get();
    if (keyInfo != null && ed != null && ed.getOxygenBaseEditor() != null) {
      KeyrefInserter.insertKeyReference(
          keyInfo, 
          ed.getOxygenBaseEditor(), 
          DITAImposedReferenceType.XREF);
    }
  }
}
