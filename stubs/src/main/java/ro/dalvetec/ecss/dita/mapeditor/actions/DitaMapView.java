// Stand-in for the editor core's DITA map actions (the engine cannot be had here).
package ro.dalvetec.ecss.dita.mapeditor.actions;

import ro.dalvetec.ecss.component.ui.maps.actions.ActionsTree;

/**
 * The view of a map on which the map actions work.
 */
public interface DitaMapView extends ActionsTree {
}
