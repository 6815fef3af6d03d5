package com.valtevik.editor.editors.author;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;

/**
 * A balloon that shows a warning for a time.
 */
public class ToolTipPopup {
  private final Shell shell;
  private final int delay;
  private ToolTip tip;

  /**
   * @param shell The shell.
   * @param delay How long it shows, in milliseconds.
   */
  public ToolTipPopup(Shell shell, int delay) {
    this.shell = shell;
    this.delay = delay;
  }

  /** @return <code>true</code> while shown. */
  public boolean isShowing() {
    return tip != null && !tip.isDisposed() && tip.isVisible();
  }

  /** Hides it. */
  public void hide() {
    if (tip != null && !tip.isDisposed()) {
      tip.dispose();
    }
  }

  /**
   * Shows a message at a place.
   *
   * @param css The style, not used.
   * @param type The kind, not used.
   * @param message The message.
   * @param tooltip Its details.
   * @param bounds Where.
   * @param longTime <code>true</code> to show it twice as long.
   */
  public void show(String css, String type, String message, String tooltip, Rectangle bounds, boolean longTime) {
    hide();
    tip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_WARNING);
    tip.setText(message);
    tip.setMessage(tooltip == null ? "" : tooltip);
    tip.setLocation(bounds.x, bounds.y);
    tip.setVisible(true);
    ToolTip shown = tip;
    shell.getDisplay().timerExec(longTime ? 2 * delay : delay, () -> {
      if (!shown.isDisposed()) {
        shown.dispose();
      }
    });
  }
}
