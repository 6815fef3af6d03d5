// Stand-in for the visual editing core's document controller (the engine cannot be had here).
package ro.dalvetec.ecss.controller;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.undo.UndoManager;

import ro.dalvetec.ecss.component.ContentCompletionProvider;
import ro.dalvetec.ecss.component.ReferencesManager;
import ro.dalvetec.ecss.dom.AttributeChangeEvent;
import ro.dalvetec.ecss.dom.DocumentListener;
import ro.dalvetec.ecss.dom.DocumentRoot;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.dom.ElementImpl;
import ro.dalvetec.ecss.dom.NodeChangeEvent;
import ro.dalvetec.ecss.dom.NodesChangeEvent;
import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;
import ro.dalvetec.ecss.extensions.api.highlights.AuthorPersistentHighlightsListener;

/**
 * The controller of a document that the editing core built: it sets the document, tells the
 * document listeners of each edit and keeps the read-only states.
 */
public class AuthorController extends AuthorDocumentController {

  /** Counts the update blocks. */
  public static class UpdateSupport {
    private int depth;

    /** Starts an update block. */
    public void beginUpdate() {
      depth++;
    }

    /** Ends an update block. */
    public void endUpdate() {
      depth--;
    }

    /** @return <code>true</code> inside an update block. */
    public boolean isUpdating() {
      return depth > 0;
    }
  }

  /** The protection of read-only content. */
  public class ReadOnlyState {
    /** @return <code>true</code> while read-only content is protected. */
    public boolean isProtected() {
      return readOnlyProtection;
    }
  }

  /** Gives the read-only state. */
  public class EditorSupport {
    /** @return The read-only state. */
    public ReadOnlyState getReadOnlyState() {
      return new ReadOnlyState();
    }
  }

  private final UndoManager undoManager = new UndoManager();
  private final UpdateSupport updateSupport = new UpdateSupport();
  private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<DocumentListener>();
  private final List<AuthorPersistentHighlightsListener> highlightListeners =
      new CopyOnWriteArrayList<AuthorPersistentHighlightsListener>();
  private final List<Object> clipboardProcessors = new CopyOnWriteArrayList<Object>();
  private ReferencesManager referencesManager;
  private boolean urlReadOnly;
  private boolean readOnlyMode;
  private boolean readOnlyProtection;
  private int compoundDepth;

  /**
   * @param model The document model.
   * @param undoLimit The number of edits that can be undone.
   * @param a Not used by this stand-in.
   * @param cc The content completion.
   * @param component The component.
   * @param page The page.
   * @param b Not used by this stand-in.
   * @param c Not used by this stand-in.
   * @param documentModel The model of the editor.
   */
  public AuthorController(Object model, int undoLimit, Object a, ContentCompletionProvider cc, Object component,
      Object page, boolean b, Object c, Object documentModel) {
    undoManager.setLimit(undoLimit);
  }

  /** @param processor Treats the fragments pasted. */
  public void addClipboardFragmentProcessor(Object processor) {
    clipboardProcessors.add(processor);
  }

  /** @param listener Told of the changes of the persistent highlights. */
  public void addAuthorPersistentHighlightListener(AuthorPersistentHighlightsListener listener) {
    highlightListeners.add(listener);
  }

  /** @param listener Told of the changes of the document. */
  public void addDocumentListener(DocumentListener listener) {
    documentListeners.add(listener);
  }

  /** @return The document, <code>null</code> if none. */
  public DocumentRoot getDocument() {
    return (DocumentRoot) document;
  }

  /** @param root The document, <code>null</code> for none. No listener is told. */
  public void setDocument(DocumentRoot root) {
    document = root;
  }

  /**
   * Tells all listeners that a document replaced another.
   *
   * @param oldRoot The previous document.
   * @param newRoot The new document.
   */
  public void fireDocumentReplaced(DocumentRoot oldRoot, DocumentRoot newRoot) {
    fireReplaced(oldRoot, newRoot);
    for (DocumentListener l : documentListeners) {
      l.documentChanged(oldRoot, newRoot);
    }
  }

  @Override
  protected void fireChanged(DomNode node, AuthorDocumentEvent event) {
    super.fireChanged(node, event);
    for (DocumentListener l : documentListeners) {
      if (event instanceof AttributeChangeEvent && event.getNode() instanceof ElementImpl) {
        l.elementModified((ElementImpl) event.getNode());
      } else if (event.getType() == AuthorDocumentEvent.INSERT) {
        l.nodesInserted(new NodesChangeEvent(node));
      } else if (event.getType() == AuthorDocumentEvent.DELETE) {
        l.nodesRemoved(new NodesChangeEvent(node));
      } else {
        l.nodeChanged(new NodeChangeEvent(node));
      }
      l.editHappened(true);
    }
  }

  /** @return The undo history. */
  public UndoManager getUndoManager() {
    return undoManager;
  }

  /** @return The update blocks. */
  public UpdateSupport getUpdateSupport() {
    return updateSupport;
  }

  /** @param readOnly <code>true</code> when the location cannot be written. */
  public void setURLReadOnly(boolean readOnly) {
    urlReadOnly = readOnly;
  }

  /** @return <code>true</code> when the location cannot be written. */
  public boolean isURLReadOnly() {
    return urlReadOnly;
  }

  /**
   * Resolves the references of the document; this stand-in has no references to resolve.
   *
   * @param root The document.
   * @param registerXMLBaseScopes Not used by this stand-in.
   */
  public void resolveReferences(DocumentRoot root, boolean registerXMLBaseScopes) {
  }

  /** Starts a group of edits undone together. */
  public void beginCompoundEdit() {
    compoundDepth++;
  }

  /** Ends a group of edits. */
  public void endCompoundEdit() {
    compoundDepth--;
  }

  /** @return The read-only support. */
  public EditorSupport getEditorSupport() {
    return new EditorSupport();
  }

  /** @param protection <code>true</code> to protect read-only content. */
  public void setReadOnlyProtection(boolean protection) {
    readOnlyProtection = protection;
  }

  /**
   * Forgets what was computed for an element; this stand-in keeps nothing.
   *
   * @param element The element.
   * @param deep Also for its descendants.
   */
  public void invalidateCache(ElementImpl element, boolean deep) {
  }

  /** @param referencesManager Resolves the references. */
  public void setReferencesManager(ReferencesManager referencesManager) {
    this.referencesManager = referencesManager;
  }

  /** @return Resolves the references. */
  public ReferencesManager getReferencesManager() {
    return referencesManager;
  }

  /**
   * @param readOnly <code>true</code> for no editing.
   * @param reason Why, may be <code>null</code>.
   */
  public void setReadOnlyMode(boolean readOnly, String reason) {
    readOnlyMode = readOnly;
  }

  /** @return <code>true</code> while no editing is allowed. */
  public boolean isReadOnlyMode() {
    return readOnlyMode;
  }
}
