package ro.dalvetec.ecss.dita.reference.keyref;

import java.util.List;
import java.util.function.Consumer;

import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.text.xml.WSXMLTextEditorPage;

/**
 * The items that insert, at the caret, a DITA element whose keyref attribute names a key: media
 * elements and links for images, audio and video, text and link elements for other keys.
 */
public class KeyrefInsertionItems {

  /**
   * The elements for a media key.
   */
  private static final List<String> MEDIA = List.of("image", "object", "xref", "link");

  /**
   * The elements for other keys.
   */
  private static final List<String> TEXT = List.of("keyword", "ph", "term", "abbreviated-form", "cite", "xref", "link", "data");

  /**
   * @param collector Receives the items.
   * @param key The key.
   * @param page The visual editing page inserted into.
   * @param maxItems The number of items shown at once; the next ones are flagged.
   */
  public static void populateForAuthor(KeyrefItemCollector collector, KeyInfo key, WSAuthorEditorPage page, int maxItems) {
    populate(collector, key, page::insertXMLFragment, maxItems);
  }

  /**
   * @param collector Receives the items.
   * @param key The key.
   * @param page The text page inserted into.
   * @param maxItems The number of items shown at once; the next ones are flagged.
   */
  public static void populateForText(KeyrefItemCollector collector, KeyInfo key, WSXMLTextEditorPage page, int maxItems) {
    populate(collector, key, page::insertXMLFragment, maxItems);
  }

  /**
   * @param collector Receives the items.
   * @param key The key.
   * @param insert Inserts a fragment.
   * @param maxItems The number of items shown at once.
   */
  private static void populate(KeyrefItemCollector collector, KeyInfo key, Consumer<String> insert, int maxItems) {
    boolean media = KeyInfoUtil.isImage(key) || KeyInfoUtil.isAudio(key) || KeyInfoUtil.isVideo(key);
    int count = 0;
    for (String element : media ? MEDIA : TEXT) {
      String fragment = "<" + element + " keyref=\"" + key.getKeyName() + "\"/>";
      collector.addItem(element, () -> insert.accept(fragment), count++ >= maxItems);
    }
  }
}
