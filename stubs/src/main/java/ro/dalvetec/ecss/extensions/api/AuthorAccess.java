// Stand-in for the access that the visual editing core gives to extensions (the engine cannot be
// had here).
package ro.dalvetec.ecss.extensions.api;

/**
 * The access that extensions get to the visual editing.
 */
public interface AuthorAccess {
}
