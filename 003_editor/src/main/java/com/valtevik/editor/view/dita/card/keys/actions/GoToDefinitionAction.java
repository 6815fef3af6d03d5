/*
 * Menu action that opens the file where a key is defined, as a text editor. It reads the key info
 * from the reference model only when run, so it reflects the model's state at that moment. If the
 * editor cannot be opened, the user sees an error dialog and no exception is thrown.
 */
package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.util.FileOpener;

import java.net.URL;

import org.eclipse.ui.PartInitException;

import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.exml.WorkspaceAccess;

/**
 * Action to navigate to the definition (element) of the key
 */
public class GoToDefinitionAction extends DitaMapAction {
  /**
   * The reference model.
   */
  private KeyReferenceModel reference;

  /**
   * Constructor.
   * 
   * @param reference The reference model;
   */
  public GoToDefinitionAction(KeyReferenceModel reference) {
    super(messages.getString("Go_to_definition"), "Dita_reusable_components");
    this.reference = reference;
  }
  
  @Override
  protected void performAction() {
    // Nothing happens when the key info or its definition location is null.
    KeyInfo keyInfo = reference.getKeyInfo();
    if (keyInfo != null) {
      final URL file = keyInfo.getDefinitionLocation();
      if (file != null) {
        try {
          FileOpener.open(file, null, "Text");
        } catch (PartInitException e) {
          // The dialog text joins the translated message and the exception's own message on a new
          // line.
          WorkspaceAccess.getInstance().showErrorMessage(
              messages.getString("Cant_open_the_specified_file") + ".\n" + e.getMessage(),
              messages.getString("Error"),
              e);
        }
      }
    }
  }
}
