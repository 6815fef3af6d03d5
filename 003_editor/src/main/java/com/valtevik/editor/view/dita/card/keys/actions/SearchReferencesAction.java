package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.dita.keys.search.KeyReferencesSearcher;

import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * Action to show the key references.
 */
public class SearchReferencesAction extends DitaMapAction {
  
  /**
   * The reference model.
   */
  private KeyReferenceModel reference;

  /**
   * Constructor.
   * 
   * @param reference The reference model;
   */
  public SearchReferencesAction(KeyReferenceModel reference) {
    super(messages.getString("Search_references"), "Dita_reusable_components");
    this.reference = reference;
  }

  @Override
  protected void performAction() {
    // Searches references of this single key only. It does nothing if the key no longer resolves.
    KeyInfo keyInfo = reference.getKeyInfo();
    if(keyInfo != null) {
      KeyReferencesSearcher searcher = new KeyReferencesSearcher();
      searcher.searchReferences(new KeyInfo[] {keyInfo}, null);
    }
  }
  
  /**
   * Reads the model on every call, so enablement follows later changes to the key info.
   */
  @Override
  public boolean isEnabled() {
    // Enabled only if we have key info
    return reference.getKeyInfo() != null;
  }
}
