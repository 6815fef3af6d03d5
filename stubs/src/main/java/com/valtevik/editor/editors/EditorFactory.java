// Stand-in for the editor core's factory of new documents (the editor core and its templates cannot
// be had here): a new document is an empty file in the temporary folder, named after its template
// and ending with the suffix of its type; its URL is returned for the host to open.
package com.valtevik.editor.editors;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Creates new documents.
 */
public class EditorFactory {

  /**
   * @param editorClass The class of the editor to open the document in.
   * @param extensionId The ID of the new-document extension, e.g. "xml/NewXMLDocument".
   * @param templateFileName The template, <code>null</code> for the extension's.
   * @return The URL of the new document.
   */
  public static Object createEditor(String editorClass, String extensionId, String templateFileName) {
    return createEditorOfType(EditorTypes.typeOf(extensionId), templateFileName, null, null);
  }

  /**
   * @param type The type of editor, e.g. "xml".
   * @param templateFileName The name of the template, <code>null</code> for none.
   * @param templateFileDescription The description of the template, not used here.
   * @param urlSuffix The end of the new document's name, <code>null</code> for "." and the type.
   * @return The URL of the new document.
   */
  public static Object createEditorOfType(String type, String templateFileName, String templateFileDescription,
      String urlSuffix) {
    String prefix = templateFileName != null ? templateFileName.replaceAll("[^\\w.-]", "_") : "Untitled";
    try {
      File file = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, urlSuffix != null ? urlSuffix : "." + type);
      file.deleteOnExit();
      return file.toURI().toURL();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
