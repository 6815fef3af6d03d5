package com.valtevik.editor.hierarchy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import com.valtevik.editor.swtutil.Icons;

import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.TranslatorManager;

/**
 * A view that keeps the inputs it showed, newest first, and shows an earlier one again from its
 * history action: pressed, it goes back to the one before; its menu lists them all.
 * 
 * @param <T> The type of the inputs.
 */
public abstract class HistoryView<T> extends Composite {

  /**
   * The messages of the view.
   */
  protected static final Translator messages = TranslatorManager.getTranslator();
  /**
   * The most inputs kept.
   */
  private static final int MAX_HISTORY = 10;
  /**
   * The inputs shown, newest first.
   */
  private final List<T> history = new ArrayList<T>();
  /**
   * The history action.
   */
  protected HistoryAction historyAction;

  /**
   * Constructor.
   * 
   * @param parent The parent.
   * @param style The style.
   */
  public HistoryView(Composite parent, int style) {
    super(parent, style);
  }

  /**
   * Creates the history action.
   */
  protected void initHistory() {
    historyAction = new HistoryAction();
  }

  /**
   * @param input An input shown now; it moves to the front when it was shown before.
   */
  protected void addToHistory(T input) {
    history.remove(input);
    history.add(0, input);
    if (history.size() > MAX_HISTORY) {
      history.remove(MAX_HISTORY);
    }
  }

  /**
   * Shows an input again.
   * 
   * @param modelState The input.
   */
  protected abstract void reloadFrom(T modelState);

  /**
   * The history action.
   */
  protected class HistoryAction extends Action implements IMenuCreator {

    /**
     * The menu shown, disposed when the next one is made.
     */
    private Menu menu;

    /**
     * Constructor.
     */
    public HistoryAction() {
      super(messages.getString("History"), IAction.AS_DROP_DOWN_MENU);
      setImageDescriptor(Icons.BLANK);
      setMenuCreator(this);
    }

    /**
     * Shows the input before the current one.
     */
    @Override
    public void run() {
      if (history.size() > 1) {
        reloadFrom(history.get(1));
      }
    }

    /**
     * @return The item that shows the action on a tool bar.
     */
    public IContributionItem getToolBarItem() {
      return new ActionContributionItem(this);
    }

    @Override
    public Menu getMenu(Control parent) {
      dispose();
      menu = new Menu(parent);
      for (final T input : history) {
        MenuItem item = new MenuItem(menu, SWT.PUSH);
        item.setText(input.toString());
        item.addListener(SWT.Selection, e -> reloadFrom(input));
      }
      return menu;
    }

    @Override
    public Menu getMenu(Menu parent) {
      return null;
    }

    @Override
    public void dispose() {
      if (menu != null) {
        menu.dispose();
        menu = null;
      }
    }
  }
}
