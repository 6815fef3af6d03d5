// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.highlights;
/**
 * Told of the changes of the persistent highlights.
 */
public interface AuthorPersistentHighlightsListener {
  /** @param highlight The changed highlight. */
  void highlightUpdated(AuthorPersistentHighlight highlight);

  /** @param highlight The removed highlight. */
  void highlightRemoved(AuthorPersistentHighlight highlight);

  /** @param highlight The added highlight. */
  void highlightAdded(AuthorPersistentHighlight highlight);

  /** The highlights changed. */
  void highlightsChanged();
}
