// Stand-in for the grid engine's properties provider (the engine cannot be had here).
package ro.dalvetec.exml.grid.control.properties;

/**
 * Gives the grid the properties of the nodes it shows.
 */
public class ObjectDualPropertiesProvider {
}
