// Stand-in for the editor core's unsaved referred content (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved;
import com.valtevik.editor.editors.dita.maptree.DitaMapTreeView;

import java.net.URL;
import java.util.List;

import ro.dalvetec.ecss.dita.mapeditor.actions.MapReferencesInserter;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;

/**
 * Helpers over an unsaved content support that may be <code>null</code>.
 */
public class UnsavedContentUtil {

  /** @param support Stops following changes, may be <code>null</code>. */
  public static void suspend(UnsavedContentSupport support) {
    if (support != null) {
      support.setSuspended(true);
    }
  }

  /** @param support Follows changes again, may be <code>null</code>. */
  public static void resume(UnsavedContentSupport support) {
    if (support != null) {
      support.setSuspended(false);
    }
  }

  /** @param support Its changes are saved, may be <code>null</code>. */
  public static void markSaved(UnsavedContentSupport support) {
    if (support != null) {
      support.setUnsavedChanges(false);
    }
  }

  /**
   * @param support The support, may be <code>null</code>.
   * @return <code>true</code> when referred content has unsaved changes.
   */
  public static boolean hasUnsavedChanges(UnsavedContentSupport support) {
    return support != null && support.hasUnsavedChanges();
  }

  /**
   * Inserts references to the URLs into the map.
   *
   * @param mapTree The map tree.
   * @param support The support, may be <code>null</code>.
   * @param modified Whether the map was modified.
   * @param access The access for extensions.
   * @param urls The URLs.
   */
  public static void insertReferences(DitaMapTreeView mapTree, UnsavedContentSupport support, boolean modified,
      AuthorAccess access, List<URL> urls) {
    MapReferencesInserter.insertReferences(mapTree, urls);
  }
}
