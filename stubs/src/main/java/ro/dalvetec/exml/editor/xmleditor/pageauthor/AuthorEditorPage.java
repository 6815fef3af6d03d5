// Stand-in for the visual editing page of the editor core (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.pageauthor;

/**
 * The visual editing page of an editor.
 */
public interface AuthorEditorPage {
}
