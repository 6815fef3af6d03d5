// Stand-in for the visual editing core's document controller (the engine cannot be had here):
// it reads the document from the file it is given and applies edits to it.
package ro.dalvetec.ecss.controller;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.component.AuthorListenerAdapter;
import ro.dalvetec.ecss.dom.AttributeChangeEvent;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.AuthorCaretEvent;
import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;
import ro.dalvetec.ecss.extensions.api.node.AttrValue;
import ro.dalvetec.ecss.extensions.api.node.AuthorDocument;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Holds the edited document, changes it and tells the listeners.
 */
public class AuthorDocumentController {

  /**
   * The system ID of the edited document.
   */
  public static class DocumentInfo {
    private final String systemID;

    DocumentInfo(String systemID) {
      this.systemID = systemID;
    }

    /**
     * @return The system ID.
     */
    public String getSystemID() {
      return systemID;
    }
  }

  protected DomDocument document;
  private AuthorNode caretNode;
  private final List<AuthorListenerAdapter> listeners = new CopyOnWriteArrayList<AuthorListenerAdapter>();

  /**
   * Reads a document and tells the listeners that it replaced the previous one.
   *
   * @param url The document.
   * @throws IOException When it cannot be read.
   */
  public void load(URL url) throws IOException {
    DomDocument old = document;
    DomDocument newDocument = new DomDocument(url);
    document = newDocument;
    fireReplaced(old, newDocument);
  }

  /**
   * Tells the listeners that a document replaced another.
   *
   * @param old The previous document, may be <code>null</code>.
   * @param newDocument The new document.
   */
  protected void fireReplaced(DomDocument old, DomDocument newDocument) {
    for (AuthorListenerAdapter l : listeners) {
      l.fire(AuthorListenerAdapter.DOCUMENT_REPLACED, () -> l.documentReplaced(old, newDocument));
    }
  }

  /**
   * @return The document, <code>null</code> before one is loaded.
   */
  public AuthorDocument getAuthorDocumentNode() {
    return document;
  }

  /**
   * @return The system ID of the document, <code>null</code> before one is loaded.
   */
  public DocumentInfo getDocumentInfo() {
    return document == null ? null : new DocumentInfo(document.getSystemURL().toExternalForm());
  }

  /**
   * @param listener Told of the changes.
   */
  public void addDocumentListener(AuthorListenerAdapter listener) {
    listeners.add(listener);
  }

  /**
   * Sets or removes an attribute.
   *
   * @param name The attribute.
   * @param value The value, <code>null</code> to remove it.
   * @param element The element.
   */
  public void setAttribute(String name, AttrValue value, AuthorElement element) {
    document.setAttribute((DomElement) element, name, value == null ? null : value.getValue());
    fireChanged((DomNode) element, new AttributeChangeEvent((DomElement) element, name));
  }

  /**
   * Inserts an element.
   *
   * @param parent The parent.
   * @param index The index among its children, -1 for the end.
   * @param element The new element.
   */
  public void insertNode(DomElement parent, int index, DomElement element) {
    document.add(parent, element, index);
    fireChanged(parent, new AuthorDocumentEvent(AuthorDocumentEvent.INSERT, element));
  }

  /**
   * Deletes an element.
   *
   * @param element The element.
   */
  public void deleteNode(DomElement element) {
    DomNode parent = (DomNode) element.getParent();
    document.remove(element);
    fireChanged(parent, new AuthorDocumentEvent(AuthorDocumentEvent.DELETE, element));
  }

  /**
   * Tells the listeners that the caret moved.
   *
   * @param node The node that holds the caret.
   */
  public void fireCaretMoved(AuthorNode node) {
    caretNode = node;
    for (AuthorListenerAdapter l : listeners) {
      l.fire(AuthorListenerAdapter.CARET_MOVED, () -> l.caretMoved(new AuthorCaretEvent(node)));
    }
  }

  /**
   * Asks for a node to be validated again. This stand-in has no validation.
   *
   * @param node The node.
   */
  public void revalidateNode(DomNode node) {
  }

  /**
   * @return The node that holds the caret, <code>null</code> if none.
   */
  public AuthorNode getCaretNode() {
    return caretNode;
  }

  /**
   * Tells the listeners of a change.
   *
   * @param node The changed node.
   * @param event The change.
   */
  protected void fireChanged(DomNode node, AuthorDocumentEvent event) {
    for (AuthorListenerAdapter l : listeners) {
      l.fire(AuthorListenerAdapter.DOCUMENT_CHANGED, () -> l.documentChanged(node, event));
    }
  }
}
