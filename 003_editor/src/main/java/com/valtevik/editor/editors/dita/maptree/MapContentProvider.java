package com.valtevik.editor.editors.dita.maptree;

import org.eclipse.jface.viewers.ITreeContentProvider;

import ro.dalvetec.ecss.dita.mapeditor.tree.MapTreeModel;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * Gives the map tree its nodes from the map model: the map element at the top.
 */
public class MapContentProvider implements ITreeContentProvider {

  /**
   * The map model.
   */
  private final MapTreeModel model;

  /**
   * Constructor.
   * 
   * @param model The map model.
   */
  public MapContentProvider(MapTreeModel model) {
    this.model = model;
  }

  @Override
  public Object[] getElements(Object inputElement) {
    Object root = model.getRoot();
    return root == null ? new Object[0] : getChildren(root);
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    Object[] children = new Object[model.getChildCount(parentElement)];
    for (int i = 0; i < children.length; i++) {
      children[i] = model.getChild(parentElement, i);
    }
    return children;
  }

  @Override
  public Object getParent(Object element) {
    // The document above the map element is not shown.
    Object[] path = model.getPathToRoot((AuthorNode) element);
    return path.length > 2 ? path[path.length - 2] : null;
  }

  @Override
  public boolean hasChildren(Object element) {
    return model.getChildCount(element) > 0;
  }
}
