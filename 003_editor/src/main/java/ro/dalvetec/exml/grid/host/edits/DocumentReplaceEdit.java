package ro.dalvetec.exml.grid.host.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.grid.edit.GridEdit;
import ro.dalvetec.exml.model.DocumentModelReader;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * Replaces the document of a grid with one read again, as one undoable edit.
 */
public class DocumentReplaceEdit extends AbstractUndoableEdit implements GridEdit {

  private static final long serialVersionUID = 1L;

  /**
   * The edit session whose document is replaced.
   */
  private final EditSession session;
  /**
   * The document replaced.
   */
  private final XmlDocumentModel oldDocument;
  /**
   * The new document.
   */
  private final XmlDocumentModel newDocument;
  /**
   * <code>true</code> when the new document differs from the old one.
   */
  private boolean significant;

  /**
   * Constructor.
   * 
   * @param undoSupport Where the edit is posted.
   * @param session The edit session whose document is replaced.
   * @param oldDocument The document replaced, may be <code>null</code>.
   * @param newDocument The new document.
   */
  public DocumentReplaceEdit(UndoableEditSupport undoSupport, EditSession session,
      XmlDocumentModel oldDocument, XmlDocumentModel newDocument) {
    this.session = session;
    this.oldDocument = oldDocument;
    this.newDocument = newDocument;
  }

  /**
   * Compares the documents: the edit is significant when their XML texts differ.
   */
  public void compute() {
    significant = oldDocument == null
        || !DocumentModelReader.toXML(oldDocument).equals(DocumentModelReader.toXML(newDocument));
  }

  @Override
  public boolean isSignificant() {
    return significant;
  }

  @Override
  public void apply() {
    applyDocument(newDocument);
  }

  @Override
  public void undo() {
    super.undo();
    applyDocument(oldDocument);
  }

  @Override
  public void redo() {
    super.redo();
    applyDocument(newDocument);
  }

  /**
   * @param doc The document to set in the edit session.
   */
  protected void applyDocument(XmlDocumentModel doc) {
    session.setDocument(doc);
  }
}
