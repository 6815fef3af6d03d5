package com.valtevik.editor.util;

import com.valtevik.editor.editors.IOxygenBaseEditor;

import java.net.URL;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

import ro.dalvetec.basic.util.Equaler;

/**
 * Finds the editors of the workbench.
 */
public class EditorUtil {
  private static final EditorUtil INSTANCE = new EditorUtil();

  /** @return The helper. */
  public static EditorUtil getInstance() {
    return INSTANCE;
  }

  /**
   * @param url A document.
   * @return An editor of the plug-in open on it, which holds its lock, <code>null</code> if none.
   */
  public IOxygenBaseEditor findValidationEditor(URL url) {
    if (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null) {
      return null;
    }
    for (IWorkbenchPage page : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPages()) {
      for (IEditorReference ref : page.getEditorReferences()) {
        IEditorPart part = ref.getEditor(false);
        if (part instanceof IOxygenBaseEditor && Equaler.verifyEquals(((IOxygenBaseEditor) part).getEditorLocation(), url)) {
          return (IOxygenBaseEditor) part;
        }
      }
    }
    return null;
  }
}
