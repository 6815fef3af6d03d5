// Stand-in for the editor core's element iterator (the engine cannot be had here).
package ro.dalvetec.exml.editor;

/**
 * Goes over the elements of a page's document.
 */
public interface ElementIterator {
}
