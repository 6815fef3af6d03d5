// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
import ro.dalvetec.ecss.css.StylesManager;

/**
 * Told of the changes of a document.
 */
public interface DocumentListener {

  /** @param event The inserted nodes. */
  void nodesInserted(NodesChangeEvent event);

  /** @param event The removed nodes. */
  void nodesRemoved(NodesChangeEvent event);

  /**
   * @param oldRoot The previous document.
   * @param newRoot The new document.
   */
  void documentChanged(DocumentRoot oldRoot, DocumentRoot newRoot);

  /** The document changed. */
  void documentModified();

  /** @param element The element whose attributes changed. */
  void elementModified(ElementImpl element);

  /** @param event The moved node. */
  void nodeMoved(NodeChangeEvent event);

  /** @param undoable <code>true</code> when the edit can be undone. */
  void editHappened(boolean undoable);

  /** @param event The changed node. */
  void nodeChanged(NodeChangeEvent event);

  /**
   * @param oldStyles The previous styles.
   * @param newStyles The new styles.
   */
  void stylesChanged(StylesManager oldStyles, StylesManager newStyles);

  /** @param change The change of structure. */
  void structureChanged(StructureChangeEvent change);
}
