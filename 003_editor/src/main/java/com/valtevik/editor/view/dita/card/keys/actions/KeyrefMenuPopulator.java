package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.swtutil.SubMenu;

import org.eclipse.jface.action.IMenuManager;

import ro.dalvetec.ecss.dita.reference.keyref.KeyrefItemCollector;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.Translators;

/**
 * Populates a menu with multiple items that allow the user to insert an element
 * with keyref attribute set to the specified key.
 * 
 */
public class KeyrefMenuPopulator implements KeyrefItemCollector {

  /**
   * Menu manager to manage items within the menu.
   */
  private IMenuManager menuManager;
  
  /**
   * Counts only items flagged as disabled for too many workspace items. It decides when overflow
   * goes into a "More" submenu.
   */
  int itemCount = 0;
  
  protected static final Translator translator =
      Translators.getDefault();
  
  /**
   * Constructor.
   * 
   * @param menuManager The menu to populate.
   */
  public KeyrefMenuPopulator(IMenuManager menuManager) {
    this.menuManager = menuManager;
  }
   
  /**
   * @see ro.dalvetec.ecss.dita.reference.keyref.KeyrefItemCollector#addItem(java.lang.String, java.lang.Runnable, boolean)
   */
  @Override
  public void addItem(String label, Runnable action, boolean
      wasDisabledBecauseOfTooManyWorkspaceItems) {
    menuManager.add(new DitaMapAction(label, null) {
      @Override
      protected void performAction() {
        action.run();
      }
    });
    
    // Unflagged items never count toward the overflow limit.
    if(wasDisabledBecauseOfTooManyWorkspaceItems) {
      itemCount ++;
      int maxItemsShown = 15;
      // The item that reaches 15 stays in the current menu. The counter then restarts at -10, so
      // each nested "More" holds 25 flagged items (-10 up to 15) before the next one opens.
      if(itemCount >= maxItemsShown) {
        // Further items go into a "More" submenu
        itemCount = - 10;
        SubMenu subMenu = new SubMenu(translator.getString("More"));
        menuManager.add(subMenu);
        // From here on, every item goes into the submenu.
        menuManager = subMenu;
      }
    }
  }
}
