// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.ecss.dita.reference.reltable;
/**
 * A link of a relationship table.
 */
public class RelLink {
}
