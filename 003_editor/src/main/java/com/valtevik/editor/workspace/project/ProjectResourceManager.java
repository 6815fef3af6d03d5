package com.valtevik.editor.workspace.project;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import ro.dalvetec.exml.project.WorkspaceResourceProvider;
import ro.dalvetec.exml.workspace.editormanager.StandaloneEditorManager;

/**
 * The editor manager and the workspace resources of the plug-in: the editors are the workbench's.
 */
public class ProjectResourceManager extends StandaloneEditorManager implements WorkspaceResourceProvider {

  /**
   * The only instance, made on first use.
   */
  private static ProjectResourceManager instance;

  /**
   * @return The manager.
   */
  public static synchronized ProjectResourceManager getInstance() {
    if (instance == null) {
      instance = new ProjectResourceManager();
    }
    return instance;
  }

  /**
   * @return <code>true</code> when an editor of the workbench has unsaved changes.
   */
  @Override
  public boolean hasUnsavedModifications() {
    if (!PlatformUI.isWorkbenchRunning()) {
      return false;
    }
    for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
      for (IWorkbenchPage page : window.getPages()) {
        for (IEditorReference editor : page.getEditorReferences()) {
          if (editor.isDirty()) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
