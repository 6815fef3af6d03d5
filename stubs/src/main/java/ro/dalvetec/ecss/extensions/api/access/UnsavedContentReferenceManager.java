// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.access;
/**
 * Keeps the unsaved changes of referred content.
 */
public interface UnsavedContentReferenceManager {
}
