package com.valtevik.editor.swtutil;

import com.valtevik.editor.EditorPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * SWT helpers of the plug-in.
 */
public class ColorUtil {

  /**
   * @param keyCode An SWT key code.
   * @return <code>true</code> for the keys that confirm: Enter and the keypad Enter.
   */
  public static boolean isConfirmKey(int keyCode) {
    return keyCode == SWT.CR || keyCode == SWT.KEYPAD_CR;
  }

  /**
   * @param parent The parent.
   * @param columns The number of columns of the grid.
   * @param style The style of the composite.
   * @return A composite laid out in a grid.
   */
  public static Composite createGridComposite(Composite parent, int columns, int style) {
    Composite composite = new Composite(parent, style);
    composite.setLayout(new GridLayout(columns, false));
    return composite;
  }

  /**
   * @param parent The parent.
   * @param text The text.
   * @return A label with the text.
   */
  public static Label createLabel(Composite parent, String text) {
    Label label = new Label(parent, SWT.NONE);
    label.setText(text);
    return label;
  }

  /**
   * Runs the code on the UI thread and waits for it.
   *
   * @param r The code to run.
   */
  public static void runInUIThread(Runnable r) {
    if (Display.getCurrent() != null) {
      r.run();
    } else {
      Display.getDefault().syncExec(r);
    }
  }

  /**
   * @param control A control.
   * @param clientArea <code>true</code> for the origin of the client area, <code>false</code> for
   * the top left corner of the control with its trim.
   * @return The location on the screen.
   */
  public static Point toDisplayLocation(Control control, boolean clientArea) {
    if (clientArea || control.getParent() == null) {
      return control.toDisplay(0, 0);
    }
    return control.getParent().toDisplay(control.getLocation());
  }

  /**
   * @return The shell to use as parent of dialogs: the active workbench window's, else the active
   * shell, else the first shell open, or <code>null</code>.
   */
  public static Shell getParentShell() {
    IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
    if (window != null) {
      return window.getShell();
    }
    Display display = Display.getDefault();
    Shell shell = display.getActiveShell();
    if (shell == null && display.getShells().length > 0) {
      shell = display.getShells()[0];
    }
    return shell;
  }
}
