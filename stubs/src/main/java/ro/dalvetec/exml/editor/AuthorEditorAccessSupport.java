// Stand-in for the visual editing core's editor access (the engine cannot be had here).
package ro.dalvetec.exml.editor;

/**
 * The editor access of a visual editing page.
 */
public interface AuthorEditorAccessSupport {
}
