package com.valtevik.editor.util;

import com.valtevik.editor.EditorPlugin;

import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

/**
 * Opens resources in editors of the workbench.
 */
public class FileOpener {

  /**
   * Opens a resource in the active page of the workbench.
   * 
   * @param url The resource.
   * @param editorId The ID of the editor to use, <code>null</code> for the one the workbench picks.
   * @param pageId The page the editor should show ("Text", "Author"); editors with one page ignore it.
   * @return The editor.
   * @throws PartInitException When there is no workbench page, or the editor cannot be opened.
   */
  public static IEditorPart open(URL url, String editorId, String pageId) throws PartInitException {
    IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
    if (window == null || window.getActivePage() == null) {
      throw new PartInitException("No workbench page to open " + url + " in");
    }
    try {
      return editorId == null
          ? IDE.openEditorOnFileStore(window.getActivePage(), EFS.getStore(url.toURI()))
          : IDE.openEditor(window.getActivePage(), url.toURI(), editorId, true);
    } catch (URISyntaxException e) {
      throw new PartInitException(url + ": " + e.getMessage());
    } catch (PartInitException e) {
      throw e;
    } catch (CoreException e) {
      throw new PartInitException(e.getStatus());
    }
  }
}
