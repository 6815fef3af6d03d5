package com.valtevik.editor.swtutil;

import org.eclipse.jface.action.MenuManager;

/**
 * A menu manager for context menus and their submenus. A context menu removes its items each time
 * it is about to show so that its owner fills it anew; a submenu keeps the items it is given.
 */
public class ContextMenuManager extends MenuManager {

  /**
   * Constructor for a context menu.
   */
  public ContextMenuManager() {
    super(null, null);
    setRemoveAllWhenShown(true);
  }

  /**
   * Constructor for a submenu.
   * 
   * @param text The text of the submenu.
   * @param id The ID of the submenu, may be <code>null</code>.
   */
  public ContextMenuManager(String text, String id) {
    super(text, id);
  }
}
