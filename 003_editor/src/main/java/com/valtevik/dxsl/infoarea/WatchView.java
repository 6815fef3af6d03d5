package com.valtevik.dxsl.infoarea;

import com.valtevik.editor.view.OxygenViewPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * The XPath expressions watched while a stylesheet is debugged.
 */
public class WatchView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.dxsl.infoarea.WatchView";

  /**
   * The expressions.
   */
  private List list;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Watch";
  }

  @Override
  public void createPartControl(Composite parent) {
    list = new List(parent, SWT.SINGLE | SWT.V_SCROLL);
  }

  @Override
  public void setFocus() {
    list.setFocus();
  }

  /**
   * @param expression An XPath expression to watch.
   */
  public void injectXPathExpression(String expression) {
    list.add(expression);
    list.select(list.getItemCount() - 1);
  }
}
