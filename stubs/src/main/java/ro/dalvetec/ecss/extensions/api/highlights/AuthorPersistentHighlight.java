// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api.highlights;
/**
 * A highlight kept in the document.
 */
public class AuthorPersistentHighlight {
}
