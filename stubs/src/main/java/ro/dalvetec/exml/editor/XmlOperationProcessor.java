// Stand-in for the editor core's XML operation processor (the engine cannot be had here).
package ro.dalvetec.exml.editor;

/**
 * Runs XML refactoring operations on a page.
 */
public interface XmlOperationProcessor {
}
