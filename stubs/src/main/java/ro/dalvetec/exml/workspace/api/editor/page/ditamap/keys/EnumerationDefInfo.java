// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.editor.page.ditamap.keys;
/**
 * An enumeration of a subject scheme.
 */
public class EnumerationDefInfo {
}
