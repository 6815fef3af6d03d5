package com.valtevik.editor.editors.xml;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The document type (framework) of a page's document, with listeners told of its changes.
 */
public class DocumentTypeProvider {

  /**
   * The listeners.
   */
  private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
  /**
   * The name of the document type, <code>null</code> for none.
   */
  private String documentType;

  public String getDocumentType() {
    return documentType;
  }

  /**
   * @param documentType The name of the document type, <code>null</code> for none.
   */
  public void setDocumentType(String documentType) {
    String old = this.documentType;
    this.documentType = documentType;
    listeners.firePropertyChange("documentType", old, documentType);
  }

  public void addListener(PropertyChangeListener listener) {
    listeners.addPropertyChangeListener(listener);
  }

  public void removeListener(PropertyChangeListener listener) {
    listeners.removePropertyChangeListener(listener);
  }
}
