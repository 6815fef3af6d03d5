// Stand-in for the grid engine's element iterator (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.grid;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import ro.dalvetec.exml.editor.ElementIterator;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;

/**
 * The elements of a grid document in document order.
 */
public class GridElementIterator implements ElementIterator, Iterator<ModelNode> {

  private final Deque<ModelNode> pending = new ArrayDeque<ModelNode>();
  private final String systemId;

  public GridElementIterator(XmlDocumentModel document, String systemId) {
    this.systemId = systemId;
    push(document.getDocumentNode());
  }

  public String getSystemId() {
    return systemId;
  }

  private void push(ModelNode parent) {
    for (int i = parent.getChildren().size() - 1; i >= 0; i--) {
      if (parent.getChildren().get(i).getType() == ModelNode.ELEMENT) {
        pending.push(parent.getChildren().get(i));
      }
    }
  }

  @Override
  public boolean hasNext() {
    return !pending.isEmpty();
  }

  @Override
  public ModelNode next() {
    ModelNode next = pending.pop();
    push(next);
    return next;
  }
}
