package com.valtevik.editor.view;

import com.valtevik.editor.util.EditorOpener;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Shows the results of the editor core, a tab for each kind; a double click opens the place of a
 * result.
 */
public class ResultsView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.ResultsView";

  /**
   * The tabs.
   */
  private CTabFolder folder;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Results";
  }

  @Override
  public void createPartControl(Composite parent) {
    folder = new CTabFolder(parent, SWT.BORDER);
    ResultsViewFacade facade = ResultsViewFacade.getInstance();
    for (String tab : facade.getTabs()) {
      showTab(tab, facade.getResults(tab), null);
    }
    facade.setView(this);
  }

  @Override
  public void dispose() {
    ResultsViewFacade.getInstance().setView(null);
    super.dispose();
  }

  @Override
  public void setFocus() {
    folder.setFocus();
  }

  /**
   * Shows the results of a tab, and selects the tab.
   *
   * @param tab The tab.
   * @param results Its results.
   * @param selected The result to select, may be <code>null</code>.
   */
  @SuppressWarnings("unchecked")
  void showTab(String tab, List<DocumentPositionedInfo> results, DocumentPositionedInfo selected) {
    CTabItem item = null;
    for (CTabItem existing : folder.getItems()) {
      if (existing.getText().equals(tab)) {
        item = existing;
      }
    }
    org.eclipse.swt.widgets.List list;
    if (item == null) {
      item = new CTabItem(folder, SWT.NONE);
      item.setText(tab);
      list = new org.eclipse.swt.widgets.List(folder, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
      item.setControl(list);
      list.addListener(SWT.DefaultSelection, e -> {
        org.eclipse.swt.widgets.List source = (org.eclipse.swt.widgets.List) e.widget;
        int index = source.getSelectionIndex();
        if (index != -1) {
          EditorOpener.openLocation(((List<DocumentPositionedInfo>) source.getData()).get(index), true);
        }
      });
    } else {
      list = (org.eclipse.swt.widgets.List) item.getControl();
      list.removeAll();
    }
    list.setData(results);
    for (DocumentPositionedInfo dpi : results) {
      list.add((dpi.getSystemID() != null ? dpi.getSystemID() + ":" + dpi.getLine() + ":" + dpi.getColumn() + ": " : "")
          + dpi.getMessage());
    }
    if (selected != null && results.indexOf(selected) != -1) {
      list.select(results.indexOf(selected));
    }
    folder.setSelection(item);
  }
}
