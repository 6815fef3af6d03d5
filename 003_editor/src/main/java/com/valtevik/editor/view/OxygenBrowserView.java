package com.valtevik.editor.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Shows HTML results in a browser.
 */
public class OxygenBrowserView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.OxygenBrowserView";

  /**
   * The browser, <code>null</code> when none could be made on this system.
   */
  private Browser browser;

  /**
   * Tells that there is no browser.
   */
  private Label unavailable;

  /**
   * The name of the view when it shows no page.
   */
  private String defaultName;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "Browser";
  }

  @Override
  public void createPartControl(Composite parent) {
    defaultName = getPartName();
    try {
      browser = new Browser(parent, SWT.NONE);
    } catch (SWTError e) {
      unavailable = new Label(parent, SWT.WRAP);
      unavailable.setText("No browser is available on this system: " + e.getMessage());
    }
  }

  @Override
  public void setFocus() {
    if (browser != null) {
      browser.setFocus();
    } else {
      unavailable.setFocus();
    }
  }

  /**
   * @return <code>true</code> when the view has a browser to show pages in.
   */
  public boolean isAvailable() {
    return browser != null && !browser.isDisposed();
  }

  /**
   * @param content The HTML page, <code>null</code> to clear the view.
   * @param location Where it comes from: the title of the view while it shows the page.
   */
  public void updateContent(String content, String location) {
    setPartName(content != null && location != null ? location : defaultName);
    if (isAvailable()) {
      browser.setText(content != null ? content : "");
    }
  }
}
