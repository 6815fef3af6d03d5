package com.valtevik.editor;

import com.valtevik.editor.editors.dita.DitaEditorRegistry;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;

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
   * Saves the modified map of the maps manager and the modified editors of the workbench without
   * asking (the editors of the plug-in are never new, untitled documents).
   */
  public void saveAllExceptNew() {
    DitaMapsManagerEditor mapsManager = DitaEditorRegistry.getDitaMapsManagerEditor();
    if (mapsManager != null && mapsManager.isModified()) {
      mapsManager.save();
    }
    if (PlatformUI.isWorkbenchRunning()) {
      PlatformUI.getWorkbench().saveAllEditors(false);
    }
  }
}
