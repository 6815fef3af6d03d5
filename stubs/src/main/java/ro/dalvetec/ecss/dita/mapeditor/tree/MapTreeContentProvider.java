// Stand-in for the editor core's DITA map model (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;
/**
 * The model of a map tree as given to the collectors.
 */
public interface MapTreeContentProvider extends MapContentModel {
}
