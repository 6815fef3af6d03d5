package com.valtevik.editor.view;

import com.valtevik.editor.util.EditorOpener;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

import ro.dalvetec.exml.editor.xmleditor.xpath.XPathResult;

/**
 * Shows the results of an XPath expression; a double click opens the place of a result.
 */
public class XPathResultsView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.XPathResultsView";

  /**
   * The results shown.
   */
  private final java.util.List<XPathResult> results = new ArrayList<XPathResult>();

  /**
   * The list of the results.
   */
  private List list;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "XPath_Results";
  }

  @Override
  public void createPartControl(Composite parent) {
    list = new List(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
    list.addListener(SWT.DefaultSelection, e -> {
      int index = list.getSelectionIndex();
      if (index != -1) {
        EditorOpener.openLocation(results.get(index), true);
      }
    });
  }

  @Override
  public void setFocus() {
    list.setFocus();
  }

  /**
   * Shows the results of an expression in place of the ones shown.
   *
   * @param requester The expression.
   * @param newResults The results.
   * @param select <code>true</code> to select the first.
   */
  public void updateContent(String requester, java.util.List<XPathResult> newResults, boolean select) {
    results.clear();
    list.removeAll();
    setContentDescription(requester != null ? requester : "");
    if (newResults != null) {
      for (XPathResult result : newResults) {
        addToContent(requester, result, false);
      }
    }
    if (select && list.getItemCount() > 0) {
      list.select(0);
    }
  }

  /**
   * Adds a result.
   *
   * @param requester The expression.
   * @param result The result.
   * @param select <code>true</code> to select it.
   */
  public void addToContent(String requester, XPathResult result, boolean select) {
    results.add(result);
    list.add(result.getMessage() + "  -  " + result.getSystemID() + ":" + result.getLine() + ":" + result.getColumn());
    if (select) {
      list.select(list.getItemCount() - 1);
    }
  }

  /**
   * Tells that the search of the expression in files ended.
   */
  public void xpathInFilesEnded() {
    setContentDescription(getContentDescription() + " (" + results.size() + " results)");
  }
}
