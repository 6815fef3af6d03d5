// Stand-in for the editor core's Ant transformation helper (transformations cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.transform.ant;

import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;

/**
 * Helps to run the Ant transformations.
 */
public class AntTransformationHelper implements TransformationHelper {
}
