package com.valtevik.editor.editors.xml;

import com.valtevik.editor.editors.OxygenBaseEditor;

import ro.dalvetec.ecss.dita.DITAImposedReferenceType;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfoUtil;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

/**
 * Inserts an element that refers to a key at the caret of an editor.
 */
public class KeyrefInserter {

  /**
   * Inserts an xref for a link, an image (or an object for other media) for media and a ph for a
   * variable, with the keyref attribute set to the key, into the visual editing page when it is
   * shown, else into the text page.
   * 
   * @param key The key.
   * @param editor The editor.
   * @param type The kind of reference.
   */
  public static void insertKeyReference(KeyInfo key, OxygenBaseEditor editor, DITAImposedReferenceType type) {
    String element = "ph";
    if (type == DITAImposedReferenceType.XREF) {
      element = "xref";
    } else if (type == DITAImposedReferenceType.MEDIA) {
      element = KeyInfoUtil.isImage(key) ? "image" : "object";
    }
    String fragment = "<" + element + " keyref=\"" + key.getKeyName() + "\"/>";
    MultiPageHost host = editor.getMultiPageHost();
    EditorPage page = host == null ? null : host.getEditorActivePage();
    if (page != null && page.getPageAccess() instanceof WSAuthorEditorPage) {
      ((WSAuthorEditorPage) page.getPageAccess()).insertXMLFragment(fragment);
    } else {
      editor.getPageAccess().insertXMLFragment(fragment);
    }
  }
}
