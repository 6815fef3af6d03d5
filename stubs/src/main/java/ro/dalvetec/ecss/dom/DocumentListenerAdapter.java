// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;
import ro.dalvetec.ecss.css.StylesManager;

/**
 * A document listener that does nothing on each change.
 */
public class DocumentListenerAdapter implements DocumentListener {
  @Override
  public void nodesInserted(NodesChangeEvent event) {
  }
  @Override
  public void nodesRemoved(NodesChangeEvent event) {
  }
  @Override
  public void documentChanged(DocumentRoot oldRoot, DocumentRoot newRoot) {
  }
  @Override
  public void documentModified() {
  }
  @Override
  public void elementModified(ElementImpl element) {
  }
  @Override
  public void nodeMoved(NodeChangeEvent event) {
  }
  @Override
  public void editHappened(boolean undoable) {
  }
  @Override
  public void nodeChanged(NodeChangeEvent event) {
  }
  @Override
  public void stylesChanged(StylesManager oldStyles, StylesManager newStyles) {
  }
  @Override
  public void structureChanged(StructureChangeEvent change) {
  }
}
