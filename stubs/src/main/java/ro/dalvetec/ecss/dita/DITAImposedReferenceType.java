// Stand-in for the editor core's DITA reference kinds (the engine cannot be had here).
package ro.dalvetec.ecss.dita;

/**
 * The kind of element inserted for a reference.
 */
public enum DITAImposedReferenceType {
  /** A link. */
  XREF,
  /** An image or other media. */
  MEDIA,
  /** A text variable. */
  VARIABLE
}
