package ro.dalvetec.exml;

import org.eclipse.swt.widgets.Display;

/**
 * Runs code on the UI thread of the host, here the SWT display thread.
 */
public class UIThreadInvoker {

  /**
   * The shared instance.
   */
  private static final UIThreadInvoker INSTANCE = new UIThreadInvoker();

  /**
   * @return The shared instance.
   */
  public static UIThreadInvoker getInstance() {
    return INSTANCE;
  }

  /**
   * Runs the code later on the UI thread.
   *
   * @param r The code to run.
   */
  public void invokeLater(Runnable r) {
    Display.getDefault().asyncExec(r);
  }
}
