package com.valtevik.editor.util;

import com.valtevik.editor.EditorPlugin;
import com.valtevik.editor.workspace.ResourceUtil;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.text.BadLocationException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.UserMessages;

/**
 * Opens resources in the workbench's editors.
 */
public class EditorOpener {

  /**
   * Logger for logging.
   */
  private static final Logger LOG = LoggerFactory.getLogger(EditorOpener.class);

  /**
   * Opens the document of a location and selects the location: from its line and column to its
   * end, or to the end of the line. A document outside the workspace opens in the text editor as
   * an external file. Without a workbench page, the application workspace shows it.
   * 
   * @param dpi The location.
   * @throws PartInitException When the editor cannot be opened.
   * @throws BadLocationException When the location is not in the document.
   * @throws MalformedURLException When the system ID is not a URL.
   */
  public static void openAt(DocumentPositionedInfo dpi) throws PartInitException, BadLocationException, MalformedURLException {
    IWorkbenchPage page = getActivePage();
    if (page == null) {
      ApplicationWorkspace.getInstance().openAndShowLocation(dpi, false);
      return;
    }
    URL url = new URL(dpi.getSystemID());
    IFile file = ResourceUtil.getFile(url);
    IEditorPart editor = file != null ? IDE.openEditor(page, file)
        : page.openEditor(new FileStoreEditorInput(EFS.getLocalFileSystem().fromLocalFile(URLUtil.getCanonicalFileFromFileUrl(url))),
            EditorsUI.DEFAULT_TEXT_EDITOR_ID);
    ITextEditor textEditor = Adapters.adapt(editor, ITextEditor.class);
    if (textEditor != null) {
      select(textEditor, dpi);
    }
  }

  /**
   * Selects a location in a text editor: from its line and column to its end, or to the end of the
   * line. A column before the first (0) is the first.
   * 
   * @param textEditor The editor.
   * @param dpi The location.
   * @throws BadLocationException When the location is not in the document.
   */
  static void select(ITextEditor textEditor, DocumentPositionedInfo dpi) throws BadLocationException {
    IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
    try {
      int start = doc.getLineOffset(dpi.getLine() - 1) + Math.max(dpi.getColumn() - 1, 0);
      int end = dpi.getEndLine() != -1
          ? doc.getLineOffset(dpi.getEndLine() - 1) + Math.max(dpi.getEndColumn() - 1, 0)
          : doc.getLineOffset(dpi.getLine() - 1) + doc.getLineLength(dpi.getLine() - 1);
      textEditor.selectAndReveal(start, end - start);
    } catch (org.eclipse.jface.text.BadLocationException e) {
      throw new BadLocationException(e.getMessage(), 0);
    }
  }

  /**
   * Opens a resource in an editor.
   * 
   * @param url The resource.
   * @param editorID The ID of the editor.
   * @throws PartInitException When the editor cannot be opened.
   * @throws URISyntaxException When the URL is not a URI.
   */
  public static void open(URL url, String editorID) throws PartInitException, URISyntaxException {
    IWorkbenchPage page = getActivePage();
    if (page != null) {
      IDE.openEditor(page, url.toURI(), editorID, true);
    }
  }

  /**
   * Opens a resource in the editor that the workbench associates with its name.
   * 
   * @param url The resource, in the workspace or not.
   * @param offset The offset to put the caret at, -1 to leave it.
   * @throws CoreException When the editor cannot be opened, or there is no workbench window.
   * @throws URISyntaxException When the URL is not a URI.
   */
  public static void open(URL url, int offset) throws CoreException, URISyntaxException {
    IWorkbenchPage page = getActivePage();
    if (page == null) {
      throw new PartInitException("There is no workbench window to open " + url + " in");
    }
    IEditorPart editor = IDE.openEditorOnFileStore(page, EFS.getStore(url.toURI()));
    ITextEditor textEditor = Adapters.adapt(editor, ITextEditor.class);
    if (offset >= 0 && textEditor != null) {
      textEditor.selectAndReveal(offset, 0);
    }
  }

  /**
   * Opens the document of a location in an editor, which gets the focus, and selects the location.
   * Without a workbench window there is no editor to open it in, and the location is logged; a
   * failure is shown to the user.
   * 
   * @param dpi The location.
   * @param readyToEdit <code>true</code> to give the editor the focus, which it gets in any case.
   */
  public static void openLocation(DocumentPositionedInfo dpi, boolean readyToEdit) {
    if (getActivePage() == null) {
      LOG.info(dpi.getSystemID() + ":" + dpi.getLine() + ":" + dpi.getColumn());
      return;
    }
    try {
      openAt(dpi);
    } catch (PartInitException | BadLocationException | MalformedURLException | RuntimeException e) {
      UserMessages.getInstance().showErrorMessage(e);
    }
  }

  /**
   * @return The active page of the workbench, <code>null</code> without a workbench.
   */
  private static IWorkbenchPage getActivePage() {
    IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
    return window != null ? window.getActivePage() : null;
  }
}
