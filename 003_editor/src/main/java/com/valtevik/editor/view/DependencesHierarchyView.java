package com.valtevik.editor.view;

import com.valtevik.editor.hierarchy.HierarchyView;

import org.eclipse.ui.IActionBars;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The workbench view that shows the hierarchy or the dependencies of a resource.
 */
public class DependencesHierarchyView extends ViewPart {

  /**
   * The hierarchy view shown.
   */
  private HierarchyView hierarchyView;

  /**
   * @return The ID of the view.
   */
  public static String getViewID() {
    return "com.valtevik.editor.view.DependencesHierarchyView";
  }

  @Override
  public void createPartControl(Composite parent) {
    hierarchyView = new HierarchyView(parent);
    IActionBars bars = getViewSite().getActionBars();
    hierarchyView.fillToolBar(bars.getToolBarManager());
    hierarchyView.fillContextMenu(bars.getMenuManager());
    bars.updateActionBars();
  }

  @Override
  public void setFocus() {
    hierarchyView.setFocus();
  }

  /**
   * @param systemId The resource.
   * @param showHierarchy <code>true</code> for what it includes, <code>false</code> for what
   * includes it.
   * @param type The name of its kind, may be <code>null</code>.
   */
  public void showHierarchyOrDependences(String systemId, boolean showHierarchy, String type) {
    hierarchyView.showFor(systemId, !showHierarchy, type);
  }
}
