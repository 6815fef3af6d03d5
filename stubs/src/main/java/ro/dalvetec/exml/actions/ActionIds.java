// Stand-in for the editor core's action IDs (the engine cannot be had here).
package ro.dalvetec.exml.actions;

/**
 * IDs of actions.
 */
public class ActionIds {

  /** Renames a key. */
  public static final String RENAME_KEY = "DITA/Rename_key";
}
