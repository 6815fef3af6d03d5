package com.valtevik.editor.swtutil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

/**
 * Makes browsers.
 */
public class BrowserFactory {

  /**
   * @param parent The parent.
   * @param style The style.
   * @return A browser, <code>null</code> when the platform has none.
   */
  public static Browser create(Composite parent, int style) {
    try {
      return new Browser(parent, style);
    } catch (SWTError e) {
      return null;
    }
  }
}
