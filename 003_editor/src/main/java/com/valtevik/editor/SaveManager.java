package com.valtevik.editor;

import org.eclipse.ui.PlatformUI;

/**
 * Saves the documents open in the workbench.
 */
public class SaveManager {

  /**
   * The only instance.
   */
  private static final SaveManager INSTANCE = new SaveManager();

  /**
   * @return The save manager.
   */
  public static SaveManager getInstance() {
    return INSTANCE;
  }

  /**
   * Saves the modified editors of the workbench without asking (the editors of the plug-in are
   * never new, untitled documents).
   */
  public void saveAllExceptNew() {
    if (PlatformUI.isWorkbenchRunning()) {
      PlatformUI.getWorkbench().saveAllEditors(false);
    }
  }
}
