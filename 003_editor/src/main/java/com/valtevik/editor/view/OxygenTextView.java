package com.valtevik.editor.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows text results: a document of a transformation or a query, or lines added one by one.
 */
public class OxygenTextView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.OxygenTextView";

  /**
   * The text.
   */
  private StyledText text;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Text";
  }

  @Override
  public void createPartControl(Composite parent) {
    text = new StyledText(parent, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
  }

  @Override
  public void setFocus() {
    text.setFocus();
  }

  /**
   * Shows a document.
   *
   * @param content The document, <code>null</code> to clear the view.
   * @param type Its content type, e.g. "text/xml".
   * @param location Where it comes from, shown above it.
   */
  public void updateContent(String content, String type, String location) {
    text.setText(content != null ? content : "");
    setContentDescription(content != null && location != null ? location : "");
  }

  /**
   * Adds a line.
   *
   * @param location Where it comes from, shown above the text.
   * @param description The line.
   * @param errorType Its severity, e.g. "ERROR", may be <code>null</code>.
   * @param replace <code>true</code> to replace the text with the line.
   */
  public void add2Content(String location, String description, String errorType, boolean replace) {
    String line = (errorType != null ? "[" + errorType + "] " : "") + description + "\n";
    if (replace) {
      text.setText(line);
    } else {
      text.append(line);
    }
    if (location != null) {
      setContentDescription(location);
    }
  }

  /**
   * @return The text shown.
   */
  public String getText() {
    return text.getText();
  }
}
