// Stand-in for the grid engine's host interface (the engine cannot be had here).
package ro.dalvetec.exml.grid.host;

/**
 * What hosts a grid controller: the content completion support of the page.
 */
public interface EditingHost {
}
