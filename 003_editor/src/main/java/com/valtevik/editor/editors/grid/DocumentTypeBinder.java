package com.valtevik.editor.editors.grid;

import com.valtevik.editor.editors.xml.DocumentTypeProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import ro.dalvetec.exml.grid.edit.EditSession;

/**
 * Keeps the document type of a grid's edit session the one of its page.
 */
public class DocumentTypeBinder implements PropertyChangeListener {

  /**
   * The edit session.
   */
  private final EditSession editSession;

  /**
   * Constructor.
   * 
   * @param editSession The edit session.
   */
  public DocumentTypeBinder(EditSession editSession) {
    this.editSession = editSession;
  }

  /**
   * @param provider The document type of the page, followed from now on.
   */
  public void install(DocumentTypeProvider provider) {
    provider.addListener(this);
    editSession.setDocumentType(provider.getDocumentType());
  }

  /**
   * @param provider The document type no longer followed.
   */
  public void uninstall(DocumentTypeProvider provider) {
    provider.removeListener(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    editSession.setDocumentType((String) evt.getNewValue());
  }
}
