// Stand-in for the visual editing core's document listener (the engine cannot be had here).
package ro.dalvetec.ecss.component;

import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.AuthorCaretEvent;
import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;

/**
 * Listens to a document; the events pass through a filter and reach it only while enabled.
 */
public abstract class AuthorListenerAdapter {

  /** A change of the document. */
  public static final int DOCUMENT_CHANGED = 1;
  /** A move of the caret. */
  public static final int CARET_MOVED = 2;
  /** A new document. */
  public static final int DOCUMENT_REPLACED = 4;
  /** Every event. */
  public static final int ALL_EVENTS = DOCUMENT_CHANGED | CARET_MOVED | DOCUMENT_REPLACED;

  private final EventFilter filter;
  private boolean enabled;

  /**
   * @param filter The filter, <code>null</code> to get every event on the thread that fires it.
   * @param component The component listened to; not used by this stand-in.
   */
  public AuthorListenerAdapter(EventFilter filter, AuthorEditorComponent component) {
    this.filter = filter;
  }

  /**
   * @param enabled <code>true</code> to receive events.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Delivers an event when enabled, through the filter.
   *
   * @param eventType The kind of event.
   * @param delivery Calls the listener method.
   */
  public void fire(int eventType, Runnable delivery) {
    if (enabled) {
      if (filter == null) {
        delivery.run();
      } else {
        filter.dispatch(eventType, delivery);
      }
    }
  }

  /**
   * @param node The changed node.
   * @param event The change.
   */
  public void documentChanged(DomNode node, AuthorDocumentEvent event) {
  }

  /**
   * @param event The caret event.
   */
  public void caretMoved(AuthorCaretEvent event) {
  }

  /**
   * @param oldDocument The previous document, may be <code>null</code>.
   * @param newDocument The new document.
   */
  public void documentReplaced(DomDocument oldDocument, DomDocument newDocument) {
  }
}
