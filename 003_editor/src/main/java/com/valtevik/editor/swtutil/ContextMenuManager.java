package com.valtevik.editor.swtutil;

import org.eclipse.jface.action.MenuManager;

/**
 * A menu manager for context menus and their submenus, which removes its items each time the menu
 * is about to show so that its owner fills it anew.
 */
public class ContextMenuManager extends MenuManager {

  /**
   * Constructor for a context menu.
   */
  public ContextMenuManager() {
    this(null, null);
  }

  /**
   * Constructor for a submenu.
   * 
   * @param text The text of the submenu.
   * @param id The ID of the submenu, may be <code>null</code>.
   */
  public ContextMenuManager(String text, String id) {
    super(text, id);
    setRemoveAllWhenShown(true);
  }
}
