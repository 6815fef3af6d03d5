package ro.dalvetec.exml.editor.xmleditor;

import java.util.Arrays;

import ro.dalvetec.exml.editor.Anchor;

/**
 * An anchor on an element of an XML document: the index of the element among the element
 * children of its parent, at each level from the root element down.
 */
public class XMLAnchor implements Anchor {

  /**
   * The indexes, the first one of the root element (0).
   */
  private final int[] path;

  /**
   * Constructor.
   * 
   * @param path The indexes, the first one of the root element (0).
   */
  public XMLAnchor(int[] path) {
    this.path = path;
  }

  /**
   * @return The indexes, the first one of the root element (0).
   */
  public int[] getPath() {
    return path;
  }

  @Override
  public String toString() {
    return Arrays.toString(path);
  }
}
