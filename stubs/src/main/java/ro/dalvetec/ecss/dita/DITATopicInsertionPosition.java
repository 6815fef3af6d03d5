// Stand-in for the editor core's DITA map insertion positions (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

/**
 * Where a reference is inserted relative to a map node.
 */
public enum DITATopicInsertionPosition {
  /** As its last child. */
  LAST_CHILD,
  /** As its next sibling. */
  AFTER
}
