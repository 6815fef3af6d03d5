package com.valtevik.editor.swtutil;

import org.eclipse.jface.action.MenuManager;

/**
 * A submenu with a text.
 */
public class SubMenu extends MenuManager {

  /**
   * Constructor.
   * 
   * @param text The text of the submenu.
   */
  public SubMenu(String text) {
    super(text);
  }
}
