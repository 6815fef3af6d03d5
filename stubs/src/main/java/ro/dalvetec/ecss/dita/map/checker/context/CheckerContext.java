// Stand-in for the editor core's DITA map checker (the engine cannot be had here).
package ro.dalvetec.ecss.dita.map.checker.context;

/**
 * The context of a map check.
 */
public class CheckerContext {
}
