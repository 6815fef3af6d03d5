package com.valtevik.editor.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

import ro.dalvetec.db.nxd.sequence.SequenceModel;

/**
 * Shows the items of a result sequence.
 */
public class OxygenSequenceView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.OxygenSequenceView";

  /**
   * The items.
   */
  private List list;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Sequence";
  }

  @Override
  public void createPartControl(Composite parent) {
    list = new List(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
  }

  @Override
  public void setFocus() {
    list.setFocus();
  }

  /**
   * @param content The sequence, <code>null</code> to clear the view.
   * @param requester Who asks, shown above it.
   */
  public void updateContent(SequenceModel content, String requester) {
    list.removeAll();
    setContentDescription(content != null && requester != null ? requester : "");
    if (content != null) {
      for (String item : content.getItems()) {
        list.add(item);
      }
    }
  }
}
