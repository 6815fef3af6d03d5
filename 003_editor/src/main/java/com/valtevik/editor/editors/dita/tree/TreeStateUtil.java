package com.valtevik.editor.editors.dita.tree;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;

import ro.dalvetec.ui.tree.state.TreeStateInfo;

/**
 * Saves and restores the expanded nodes of a tree.
 */
public class TreeStateUtil {

  /**
   * @param url The document shown.
   * @param viewer The tree.
   * @param model The model of the tree.
   * @return The expanded nodes as paths of child indexes.
   */
  public static TreeStateInfo saveState(URL url, TreeViewer viewer, TreeModel model) {
    List<int[]> paths = new ArrayList<int[]>();
    if (viewer != null && model != null && !viewer.getControl().isDisposed()) {
      for (TreePath path : viewer.getExpandedTreePaths()) {
        int[] indexes = new int[path.getSegmentCount()];
        Object parent = model.getRoot();
        for (int i = 0; i < indexes.length; i++) {
          indexes[i] = model.getIndexOfChild(parent, path.getSegment(i));
          parent = path.getSegment(i);
        }
        paths.add(indexes);
      }
    }
    return new TreeStateInfo(url, paths);
  }

  /**
   * @param info The saved state, may be <code>null</code>.
   * @param viewer The tree.
   * @param model The model of the tree.
   */
  public static void restoreState(TreeStateInfo info, TreeViewer viewer, TreeModel model) {
    if (info == null || viewer == null || model == null || viewer.getControl().isDisposed()) {
      return;
    }
    List<TreePath> expanded = new ArrayList<TreePath>();
    for (int[] indexes : info.getExpandedPaths()) {
      Object[] segments = new Object[indexes.length];
      Object parent = model.getRoot();
      for (int i = 0; i < indexes.length && parent != null; i++) {
        parent = indexes[i] >= 0 && indexes[i] < model.getChildCount(parent) ? model.getChild(parent, indexes[i]) : null;
        segments[i] = parent;
      }
      if (parent != null) {
        expanded.add(new TreePath(segments));
      }
    }
    viewer.setExpandedTreePaths(expanded.toArray(new TreePath[0]));
  }
}
