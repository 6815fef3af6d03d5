// Stand-in for the editor core's transformation helpers (transformations cannot be had here):
// nothing of them is used here but their types.
package ro.dalvetec.exml.editor.xmleditor.transform;

/**
 * Helps to run the transformations of one kind of editor.
 */
public interface TransformationHelper {
}
