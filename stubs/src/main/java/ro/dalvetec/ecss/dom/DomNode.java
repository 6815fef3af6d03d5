// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom;

import java.net.URL;

import ro.dalvetec.ecss.extensions.api.node.AuthorDocument;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * A node of a document built from a file.
 */
public abstract class DomNode implements AuthorNode {

  DomNode parent;
  DomDocument document;
  int startOffset;

  @Override
  public AuthorNode getParent() {
    return parent;
  }

  @Override
  public AuthorDocument getOwnerDocument() {
    return document;
  }

  @Override
  public int getStartOffset() {
    return startOffset;
  }

  @Override
  public URL getXMLBaseURL() {
    return document.getSystemURL();
  }
}
