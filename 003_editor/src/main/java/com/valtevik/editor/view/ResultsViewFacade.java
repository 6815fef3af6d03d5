package com.valtevik.editor.view;

import com.valtevik.editor.swtutil.ColorUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.editor.ProblemResultsType;

/**
 * The results of the editor core (problems, references, messages) by tab, shown in the results
 * view when it is open. Used on the UI thread.
 */
public class ResultsViewFacade {

  /**
   * Logger for logging.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ResultsViewFacade.class);

  /**
   * The only instance.
   */
  private static final ResultsViewFacade INSTANCE = new ResultsViewFacade();

  /**
   * The results of each tab, in the order the tabs came.
   */
  private final Map<String, List<DocumentPositionedInfo>> tabs = new LinkedHashMap<String, List<DocumentPositionedInfo>>();

  /**
   * The view that shows the results, <code>null</code> when it is not open.
   */
  private ResultsView view;

  /**
   * @return The results.
   */
  public static ResultsViewFacade getInstance() {
    return INSTANCE;
  }

  /**
   * Adds a result to a tab.
   *
   * @param tab The tab, made when there is none.
   * @param info The result.
   * @param readyToShow <code>true</code> to show the tab now, bringing up the view without
   * taking the focus.
   * @param select <code>true</code> to select the result and activate the view, when the tab is
   * shown now.
   */
  public void add(String tab, DocumentPositionedInfo info, boolean readyToShow, boolean select) {
    tab(tab).add(info);
    if (readyToShow) {
      show(select ? IWorkbenchPage.VIEW_ACTIVATE : IWorkbenchPage.VIEW_VISIBLE);
      refresh(tab, select ? info : null);
    }
  }

  /**
   * Adds results to a tab.
   *
   * @param tab The tab, made when there is none.
   * @param results The results, <code>null</code> for none.
   * @param select <code>true</code> to select the first.
   */
  public void addResults(String tab, List<? extends DocumentPositionedInfo> results, boolean select) {
    List<DocumentPositionedInfo> list = tab(tab);
    if (results != null) {
      list.addAll(results);
    }
    refresh(tab, select && results != null && !results.isEmpty() ? results.get(0) : null);
  }

  /**
   * Replaces the results of a tab.
   *
   * @param tab The tab, made when there is none.
   * @param results The results, <code>null</code> for none.
   * @param select <code>true</code> to select the first and show the view.
   * @param type The kind of results, may be <code>null</code>.
   */
  public void updateResults(String tab, List<? extends DocumentPositionedInfo> results, boolean select,
      ProblemResultsType type) {
    tab(tab).clear();
    addResults(tab, results, select);
    if (select) {
      show();
    }
  }

  /**
   * Opens the results view in the workbench and activates it.
   */
  public void show() {
    show(IWorkbenchPage.VIEW_ACTIVATE);
  }

  /**
   * Opens the results view in the workbench.
   *
   * @param mode How: {@link IWorkbenchPage#VIEW_ACTIVATE} or {@link IWorkbenchPage#VIEW_VISIBLE}.
   */
  void show(int mode) {
    IWorkbenchPage page = ColorUtil.getActivePage();
    if (page != null) {
      try {
        page.showView(ResultsView.ID, null, mode);
      } catch (PartInitException e) {
        LOG.error(e.getMessage(), e);
      }
    }
  }

  /**
   * @param tab A tab.
   * @return A copy of its results, <code>null</code> when there is no such tab.
   */
  public List<DocumentPositionedInfo> getResults(String tab) {
    List<DocumentPositionedInfo> results = tabs.get(tab);
    return results == null ? null : new ArrayList<DocumentPositionedInfo>(results);
  }

  /**
   * @return The names of the tabs, in order.
   */
  public List<String> getTabs() {
    return new ArrayList<String>(tabs.keySet());
  }

  /**
   * @param view The view that shows the results, <code>null</code> when it closes.
   */
  void setView(ResultsView view) {
    this.view = view;
  }

  /**
   * @param tab A tab.
   * @return Its results, a new empty list when there is no such tab.
   */
  private List<DocumentPositionedInfo> tab(String tab) {
    return tabs.computeIfAbsent(tab, t -> new ArrayList<DocumentPositionedInfo>());
  }

  /**
   * Shows a tab anew in the view, when it is open.
   *
   * @param tab The tab.
   * @param selected The result to select, may be <code>null</code>.
   */
  private void refresh(String tab, DocumentPositionedInfo selected) {
    if (view != null) {
      view.showTab(tab, tabs.get(tab), selected);
    }
  }
}
