package ro.dalvetec.ecss.dita.mapeditor.actions;

import com.valtevik.editor.editors.dita.maptree.DitaMapTreeView;

import java.net.URL;
import java.util.List;

import ro.dalvetec.ecss.dita.DITATopicInsertionPosition;
import ro.dalvetec.ecss.dom.DomElement;

/**
 * Inserts references to URLs after the node selected in a map tree, or at the end of the map.
 */
public class MapReferencesInserter {

  /**
   * @param mapTree The map tree.
   * @param urls The URLs.
   */
  public static void insertReferences(DitaMapTreeView mapTree, List<URL> urls) {
    if (mapTree.getController().getAuthorDocumentNode() != null) {
      DomElement selected = mapTree.getFirstSelectedNode() instanceof DomElement
          ? (DomElement) mapTree.getFirstSelectedNode() : null;
      TopicInserter.insertTopics(mapTree.getController(), urls, mapTree, selected,
          selected == null ? DITATopicInsertionPosition.LAST_CHILD : DITATopicInsertionPosition.AFTER);
    }
  }
}
