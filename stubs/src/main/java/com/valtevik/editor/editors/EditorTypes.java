// Stand-in for the editor core's editor types (the editor core cannot be had here): the type of a
// new-document extension ID is the part before its first '/'.
package com.valtevik.editor.editors;

/**
 * The types of the editors that new documents open in.
 */
public class EditorTypes {

  /**
   * @param extensionId The ID of a new-document extension, e.g. "xml/NewXMLDocument".
   * @return The type of editor, the part before the first '/' (e.g. "xml").
   */
  public static String typeOf(String extensionId) {
    int slash = extensionId.indexOf('/');
    return slash == -1 ? extensionId : extensionId.substring(0, slash);
  }
}
