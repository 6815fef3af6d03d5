package com.valtevik.editor;

import org.eclipse.ui.IStartup;

/**
 * Run by the workbench once it has started: installs the plug-in's UI.
 */
public class EditorStartup implements IStartup {

  /**
   * @see org.eclipse.ui.IStartup#earlyStartup()
   */
  @Override
  public void earlyStartup() {
    EditorPlugin.installApplicationUI();
  }
}
