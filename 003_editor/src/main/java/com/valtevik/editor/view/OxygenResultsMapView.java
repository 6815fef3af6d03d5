package com.valtevik.editor.view;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import ro.dalvetec.exml.editor.results.iterator.ResultsMapModel;

/**
 * Shows a map of results: each key with its values under it.
 */
public class OxygenResultsMapView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.OxygenResultsMapView";

  /**
   * The keys and values.
   */
  private Tree tree;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Results_Map";
  }

  @Override
  public void createPartControl(Composite parent) {
    tree = new Tree(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
  }

  @Override
  public void setFocus() {
    tree.setFocus();
  }

  /**
   * @param model The map, <code>null</code> to clear the view.
   * @param requester Who asks, shown above it.
   */
  public void updateContent(ResultsMapModel model, String requester) {
    tree.removeAll();
    setContentDescription(model != null && requester != null ? requester : "");
    if (model != null) {
      for (Map.Entry<String, List<String>> entry : model.getEntries().entrySet()) {
        TreeItem key = new TreeItem(tree, SWT.NONE);
        key.setText(entry.getKey());
        for (String value : entry.getValue()) {
          new TreeItem(key, SWT.NONE).setText(value);
        }
        key.setExpanded(true);
      }
    }
  }
}
