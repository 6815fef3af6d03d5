// Stand-in for the editor core's DITA map model (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.tree;

import javax.swing.tree.TreeModel;

/**
 * The nodes of a map as a tree.
 */
public interface MapContentModel extends TreeModel {
}
