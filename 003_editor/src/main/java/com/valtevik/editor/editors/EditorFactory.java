package com.valtevik.editor.editors;

import com.valtevik.editor.swtutil.ColorUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;

import ro.dalvetec.exml.UserMessages;

/**
 * Creates new documents: a new document is an empty file in the temporary folder, named after its
 * template and ending with the suffix of its type.
 */
public class EditorFactory {

  /**
   * @param editorClass The ID of the editor to open the document in.
   * @param extensionId The ID of the new-document extension, e.g. "xml/NewXMLDocument".
   * @param templateFileName The template, <code>null</code> for the extension's.
   * @return The URL of the new document, opened in the editor.
   */
  public static Object createEditor(String editorClass, String extensionId, String templateFileName) {
    return open(newDocument(EditorTypes.typeOf(extensionId), templateFileName, null), editorClass);
  }

  /**
   * @param type The type of editor, e.g. "xml".
   * @param templateFileName The name of the template, <code>null</code> for none.
   * @param templateFileDescription The description of the template, not used here.
   * @param urlSuffix The end of the new document's name, <code>null</code> for "." and the type.
   * @return The URL of the new document, opened in the workbench's editor for its name.
   */
  public static Object createEditorOfType(String type, String templateFileName, String templateFileDescription,
      String urlSuffix) {
    return open(newDocument(type, templateFileName, urlSuffix), null);
  }

  /**
   * @return The URL of a new empty file in the temporary folder, named after the template.
   */
  private static URL newDocument(String type, String templateFileName, String urlSuffix) {
    String prefix = templateFileName != null ? templateFileName.replaceAll("[^\\w.-]", "_") : "Untitled";
    try {
      File file = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, urlSuffix != null ? urlSuffix : "." + type);
      file.deleteOnExit();
      return file.toURI().toURL();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Opens a document in the active workbench page, if there is one.
   *
   * @param url The document.
   * @param editorId The ID of the editor, <code>null</code> for the one the workbench picks.
   * @return The document.
   */
  private static URL open(URL url, String editorId) {
    ColorUtil.runSync(() -> {
      IWorkbenchPage page = ColorUtil.getActivePage();
      if (page != null) {
        try {
          if (editorId != null) {
            IDE.openEditor(page, url.toURI(), editorId, true);
          } else {
            IDE.openEditorOnFileStore(page, EFS.getStore(url.toURI()));
          }
        } catch (CoreException | URISyntaxException e) {
          UserMessages.getInstance().showErrorMessage(e);
        }
      }
    });
    return url;
  }
}
