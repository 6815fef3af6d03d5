package com.valtevik.editor.hierarchy.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.Icons;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;

import ro.dalvetec.exml.modules.hierarchy.HierarchyPresenter;
import ro.dalvetec.i18n.TranslatorManager;

/**
 * Keeps in the tree the nodes whose label holds a text, with their ancestors.
 */
public class FilterAction extends DitaMapAction {

  /**
   * The view.
   */
  private final HierarchyPresenter<TreeViewer> presenter;
  /**
   * The text filtered by, empty for none.
   */
  private String text = "";

  /**
   * Constructor.
   * 
   * @param presenter The view.
   */
  public FilterAction(HierarchyPresenter<TreeViewer> presenter) {
    super("Filter", null, Icons.BLANK);
    this.presenter = presenter;
  }

  @Override
  protected void perform() {
    InputDialog dialog = new InputDialog(ColorUtil.getShell(), getText(),
        TranslatorManager.getTranslator().getString("Show the resources whose name contains"), text, null);
    if (dialog.open() == Window.OK) {
      filter(dialog.getValue());
    }
  }

  /**
   * @param value The text to filter by, empty for none.
   */
  public void filter(String value) {
    text = value.trim();
    final TreeViewer viewer = presenter.getViewer();
    viewer.resetFilters();
    if (!text.isEmpty()) {
      viewer.addFilter(new ViewerFilter() {
        @Override
        public boolean select(Viewer v, Object parentElement, Object element) {
          return matches(viewer, element);
        }
      });
      viewer.expandAll();
    }
  }

  /**
   * @param viewer The viewer.
   * @param element A node.
   * @return <code>true</code> if its label or one of its descendants' holds the text.
   */
  private boolean matches(TreeViewer viewer, Object element) {
    String label = ((ILabelProvider) viewer.getLabelProvider()).getText(element);
    if (label != null && label.toLowerCase().contains(text.toLowerCase())) {
      return true;
    }
    for (Object child : ((ITreeContentProvider) viewer.getContentProvider()).getChildren(element)) {
      if (matches(viewer, child)) {
        return true;
      }
    }
    return false;
  }
}
