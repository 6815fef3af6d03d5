package com.valtevik.editor.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import ro.dalvetec.exml.editor.components.ComponentDependencies;
import ro.dalvetec.exml.modules.descriptors.ModuleDescriptor;

/**
 * Shows the components that a schema component depends on, in a tree.
 */
public class ComponentDependencesHierarchyView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.ComponentDependencesHierarchyView";

  /**
   * The dependencies.
   */
  private Tree tree;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Component_Dependencies";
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
   * @param dependences The component and its dependencies.
   * @param moduleDescriptors The modules searched, shown above the tree.
   */
  public void showComponentDependencies(ComponentDependencies dependences, ModuleDescriptor[] moduleDescriptors) {
    tree.removeAll();
    StringBuilder modules = new StringBuilder();
    for (int i = 0; moduleDescriptors != null && i < moduleDescriptors.length; i++) {
      modules.append(i > 0 ? ", " : "").append(moduleDescriptors[i].getSystemId());
    }
    setContentDescription(modules.toString());
    if (dependences != null) {
      TreeItem root = new TreeItem(tree, SWT.NONE);
      fill(root, dependences);
      root.setExpanded(true);
    }
  }

  /**
   * @param item The item of a component.
   * @param component The component, its dependencies put under the item.
   */
  private static void fill(TreeItem item, ComponentDependencies component) {
    item.setText(component.getName());
    if (component.getDependencies() != null) {
      for (ComponentDependencies dependency : component.getDependencies()) {
        fill(new TreeItem(item, SWT.NONE), dependency);
      }
    }
  }
}
