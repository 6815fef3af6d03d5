// Stand-in for the editor core's DITA map actions (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor;
/**
 * Treats the fragments pasted into a map; this stand-in keeps them as they are.
 */
public class MapClipboardFragmentProcessor {
  /** @param context The map editor. */
  public MapClipboardFragmentProcessor(Object context) {
  }
}
