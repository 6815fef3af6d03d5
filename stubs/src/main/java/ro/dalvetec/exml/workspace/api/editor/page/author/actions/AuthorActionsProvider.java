// Stand-in for the actions of the visual editing core (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.editor.page.author.actions;

/**
 * The actions of a visual editing page.
 */
public interface AuthorActionsProvider {
}
