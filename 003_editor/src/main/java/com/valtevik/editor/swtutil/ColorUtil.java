package com.valtevik.editor.swtutil;

import com.valtevik.editor.EditorPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

import ro.dalvetec.exml.ConfirmDialog;
import ro.dalvetec.ui.InputValidator;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchActionConstants;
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
  /**
   * @return The shell to use as parent of dialogs, found on the UI thread from any thread.
   */
  public static Shell getShell() {
    Shell[] shell = new Shell[1];
    runInUIThread(() -> shell[0] = getParentShell());
    return shell[0];
  }

  /**
   * Runs code on the UI thread and waits for it.
   * 
   * @param r The code.
   */
  public static void syncExec(Runnable r) {
    runInUIThread(r);
  }

  /**
   * Runs the code later on the UI thread.
   *
   * @param r The code to run.
   */
  public static void asyncExec(Runnable r) {
    Display display = Display.getDefault();
    if (!display.isDisposed()) {
      display.asyncExec(r);
    }
  }

  /**
   * Shows or hides a control; a hidden control in a grid takes no room.
   *
   * @param control The control.
   * @param visible <code>true</code> to show it.
   */
  public static void setVisible(Control control, boolean visible) {
    if (!control.isDisposed()) {
      control.setVisible(visible);
      if (control.getLayoutData() instanceof GridData) {
        ((GridData) control.getLayoutData()).exclude = !visible;
      }
      control.requestLayout();
    }
  }

  /**
   * Shows the tooltip that a provider gives for the tree item under the mouse.
   *
   * @param viewer The viewer of the tree.
   * @param provider Gives the tooltip of an element, with its wrap width and break characters.
   * @param clearOnMove <code>true</code> to take the tooltip away when the mouse moves, so that the
   * next hover asks the provider again.
   */
  public static void installTooltip(TreeViewer viewer, TooltipProvider provider, boolean clearOnMove) {
    Tree tree = viewer.getTree();
    tree.addListener(SWT.MouseHover, e -> {
      TreeItem item = tree.getItem(new Point(e.x, e.y));
      String text = item == null ? null : provider.getTooltip(item.getData(), e.y);
      if (text != null && provider.getWrapWidth(text.length()) > 0) {
        int width = provider.getWrapWidth(text.length());
        char[] breaks = provider.getChars(text.length());
        String breakChars = breaks == null ? " " : new String(breaks);
        StringBuilder sb = new StringBuilder();
        int column = 0;
        for (char c : text.toCharArray()) {
          sb.append(c);
          column = c == '\n' ? 0 : column + 1;
          if (column >= width && breakChars.indexOf(c) >= 0) {
            sb.append('\n');
            column = 0;
          }
        }
        text = sb.toString();
      }
      tree.setToolTipText(text);
    });
    if (clearOnMove) {
      tree.addListener(SWT.MouseMove, e -> tree.setToolTipText(null));
    }
  }

  /**
   * Ends a context menu with the group where other plug-ins add their items.
   * 
   * @param manager The menu.
   */
  public static void finishContextMenu(IMenuManager manager) {
    manager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
  }

  /**
   * @param value A colour as "red,green,blue", may be <code>null</code>.
   * @return The colour, <code>null</code> when the value is not one.
   */
  public static RGB toRGB(String value) {
    return value == null ? null : StringConverter.asRGB(value, null);
  }

  /**
   * Shows the tool tip of the row under the mouse, its lines cut at the provider's width.
   * 
   * @param viewer The viewer.
   * @param provider The tool tips.
   */
  public static void installToolTips(TreeViewer viewer, ToolTipProvider provider) {
    Tree tree = viewer.getTree();
    tree.addListener(SWT.MouseHover, e -> {
      TreeItem item = tree.getItem(new Point(e.x, e.y));
      String text = item == null ? null : provider.getToolTipText(item.getData(), 0);
      if (text != null) {
        StringBuilder wrapped = new StringBuilder();
        int width = provider.getMaxWidth(0);
        for (String line : text.split("\n")) {
          for (int i = 0; i < line.length(); i += width) {
            wrapped.append(wrapped.length() > 0 ? "\n" : "").append(line, i, Math.min(line.length(), i + width));
          }
        }
        text = wrapped.toString();
      }
      tree.setToolTipText(text);
    });
  }

  /**
   * @param parent The parent.
   * @param columns The columns of its grid.
   * @param margin The margins.
   * @return A composite with a grid layout.
   */
  public static Composite createComposite(Composite parent, int columns, int margin) {
    Composite c = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(columns, false);
    layout.marginWidth = margin;
    layout.marginHeight = margin;
    c.setLayout(layout);
    return c;
  }

  /**
   * @return The active shell, else the shell for dialogs.
   */
  public static Shell getActiveShell() {
    Shell active = Display.getDefault().getActiveShell();
    return active != null ? active : getParentShell();
  }

  /**
   * @return <code>true</code> when the user confirms.
   */
  public static boolean showConfirmation(Shell shell, String title, String message) {
    return org.eclipse.jface.dialogs.MessageDialog.openConfirm(shell, title, message);
  }

  /**
   * @return <code>true</code> when the user answers yes.
   */
  public static boolean showQuestion(Shell shell, String title, String message) {
    return org.eclipse.jface.dialogs.MessageDialog.openQuestion(shell, title, message);
  }

  /**
   * Shows a question with buttons.
   *
   * @param title The title.
   * @param kind The kind of message, as in MessageDialog.
   * @param message The message.
   * @param buttons The button texts.
   * @return The index of the button pressed, -1 when the dialog was dismissed.
   */
  public static int showOptionDialog(String title, int kind, String message, String[] buttons) {
    int[] answer = new int[1];
    runInUIThread(() -> answer[0] = new org.eclipse.jface.dialogs.MessageDialog(getActiveShell(), title, null,
        message, kind, 0, buttons).open());
    return answer[0];
  }

  /**
   * Runs code on the UI thread and waits for it.
   *
   * @param r The code.
   */
  public static void runSync(Runnable r) {
    runInUIThread(r);
  }

  /**
   * Runs code later on the UI thread.
   *
   * @param r The code.
   */
  public static void runAsync(Runnable r) {
    asyncExec(r);
  }

  /**
   * @return <code>true</code> on the UI thread.
   */
  public static boolean isDisplayThread() {
    return Display.getCurrent() != null;
  }

  /**
   * @return The active page of the workbench, <code>null</code> without a workbench.
   */
  public static IWorkbenchPage getActivePage() {
    IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
    return window != null ? window.getActivePage() : null;
  }

  /**
   * A message dialog, open on the calling (UI) thread.
   *
   * @param shell The parent shell.
   * @param title The title.
   * @param message The message.
   * @param kind The kind of message, as in MessageDialog.
   * @param buttons The labels of the buttons.
   * @param defaultIndex The index of the default button.
   * @param modal <code>true</code> for a modal dialog.
   * @param helpId The help topic of the dialog, may be <code>null</code>.
   * @param detailsLabel The label of a button that shows details without closing the dialog, may be
   * <code>null</code>.
   * @param detailsAction What that button does, may be <code>null</code> (then there is no such
   * button).
   * @param link The text of a link under the message, may be <code>null</code>.
   * @param linkAction What the link does.
   * @return The dialog, not open yet.
   */
  private static MessageDialog messageDialog(Shell shell, String title, String message, int kind, String[] buttons,
      int defaultIndex, boolean modal, String helpId, String detailsLabel, Runnable detailsAction, String link,
      Runnable linkAction) {
    boolean details = detailsLabel != null && detailsAction != null;
    String[] labels = buttons;
    if (details) {
      labels = new String[buttons.length + 1];
      System.arraycopy(buttons, 0, labels, 0, buttons.length);
      labels[buttons.length] = detailsLabel;
    }
    return new MessageDialog(shell, title, null, message, kind, defaultIndex, labels) {
      {
        if (!modal) {
          setShellStyle((getShellStyle() & ~SWT.APPLICATION_MODAL) | SWT.MODELESS);
        }
      }

      @Override
      protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        if (helpId != null && PlatformUI.isWorkbenchRunning()) {
          PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell, helpId);
        }
      }

      @Override
      protected Control createCustomArea(Composite parent) {
        if (link == null) {
          return null;
        }
        Link control = new Link(parent, SWT.NONE);
        control.setText("<a>" + link + "</a>");
        control.addListener(SWT.Selection, e -> linkAction.run());
        return control;
      }

      @Override
      protected void buttonPressed(int buttonId) {
        if (details && buttonId == buttons.length) {
          detailsAction.run();
        } else {
          super.buttonPressed(buttonId);
        }
      }
    };
  }

  /**
   * Shows an error.
   */
  public static void showError(Shell shell, String title, String message) {
    MessageDialog.openError(shell, title, message);
  }

  /**
   * Shows an error with a help topic.
   */
  public static void showHelpError(Shell shell, String title, String message, String helpId) {
    messageDialog(shell, title, message, MessageDialog.ERROR, new String[] {IDialogConstants.OK_LABEL}, 0, true,
        helpId, null, null, null, null).open();
  }

  /**
   * Shows a message with buttons and, when given, a button that shows details.
   *
   * @param kind The kind of message, as in MessageDialog.
   * @param helpId The help topic, may be <code>null</code>.
   * @param detailsLabel The label of the details button, may be <code>null</code>.
   * @param detailsAction Shows the details without closing the dialog, may be <code>null</code>.
   * @return The index of the button pressed, -1 when the dialog was closed otherwise.
   */
  public static int showWarning(Shell shell, String title, String message, String[] buttons, int defaultIndex,
      boolean modal, int kind, String helpId, String detailsLabel, Runnable detailsAction) {
    return messageDialog(shell, title, message, kind, buttons, defaultIndex, modal, helpId, detailsLabel,
        detailsAction, null, null).open();
  }

  /**
   * Shows an information.
   */
  public static void showInfo(Shell shell, String title, String message) {
    MessageDialog.openInformation(shell, title, message);
  }

  /**
   * Shows a warning with a link to an options page.
   *
   * @param pageId The ID of the preference page.
   * @param pageTitle The text of the link.
   * @param forceShowing Not used: the message is always shown.
   */
  public static void showWarningWithLink(Shell shell, String title, String message, String pageId, String pageTitle,
      boolean forceShowing) {
    showWithLink(shell, title, message, MessageDialog.WARNING, pageId, pageTitle);
  }

  /**
   * Shows an error with a link to an options page.
   *
   * @param pageId The ID of the preference page.
   * @param pageTitle The text of the link.
   * @param forceShowing Not used: the message is always shown.
   */
  public static void showErrorWithLink(Shell shell, String title, String message, String pageId, String pageTitle,
      boolean forceShowing) {
    showWithLink(shell, title, message, MessageDialog.ERROR, pageId, pageTitle);
  }

  /**
   * Shows a message with a link that opens a preference page.
   */
  private static void showWithLink(Shell shell, String title, String message, int kind, String pageId,
      String pageTitle) {
    messageDialog(shell, title, message, kind, new String[] {IDialogConstants.OK_LABEL}, 0, true, null, null, null,
        pageTitle != null ? pageTitle : pageId,
        () -> PreferencesUtil.createPreferenceDialogOn(getActiveShell(), pageId, null, null).open()).open();
  }

  /**
   * @return <code>true</code> when the user answers Yes.
   */
  public static boolean showConfirm(Shell shell, String title, String message) {
    return MessageDialog.openQuestion(shell, title, message);
  }

  /**
   * Opens a question without waiting for its answer.
   *
   * @param kind The kind of message, as in MessageDialog.
   * @return The question.
   */
  public static ConfirmDialog createQuestionDialog(Shell shell, String title, String message, String[] buttons,
      int defaultIndex, boolean modal, int kind) {
    MessageDialog dialog = messageDialog(shell, title, message, kind, buttons, defaultIndex, modal, null, null, null,
        null, null);
    dialog.setBlockOnOpen(false);
    dialog.open();
    return new ConfirmDialog() {
      @Override
      public int getAnswer() {
        return dialog.getShell() == null ? dialog.getReturnCode() : -1;
      }

      @Override
      public void close() {
        runSync(dialog::close);
      }
    };
  }

  /**
   * Asks a question with buttons.
   *
   * @param kind The kind of message, as in MessageDialog.
   * @param helpId The help topic, may be <code>null</code>.
   * @return The index of the button pressed, -1 when the dialog was closed otherwise.
   */
  public static int showComplexQuestion(Shell shell, String title, String message, String[] buttons,
      int defaultIndex, boolean modal, int kind, String helpId) {
    return messageDialog(shell, title, message, kind, buttons, defaultIndex, modal, helpId, null, null, null, null)
        .open();
  }

  /**
   * Asks for a text.
   *
   * @param validator Checks the text, may be <code>null</code>.
   * @param selectText <code>true</code> to select the text given first.
   * @return The text, <code>null</code> when cancelled.
   */
  public static String showInput(Shell shell, String title, String prompt, String initialValue,
      InputValidator validator, boolean selectText) {
    InputDialog dialog = new InputDialog(shell, title, prompt, initialValue,
        validator == null ? null : validator::validate) {
      @Override
      protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        if (!selectText) {
          getText().setSelection(getText().getCharCount());
        }
      }
    };
    return dialog.open() == Window.OK ? dialog.getValue() : null;
  }
}
