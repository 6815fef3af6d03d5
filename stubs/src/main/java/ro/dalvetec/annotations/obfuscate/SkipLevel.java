// Stand-in for the build's obfuscation markers (they cannot be had here).
package ro.dalvetec.annotations.obfuscate;

/**
 * Which members keep their names.
 */
public enum SkipLevel {
  /** Not said. */
  NOT_SPECIFIED,
  /** The public ones. */
  PUBLIC,
  /** All. */
  ALL
}
