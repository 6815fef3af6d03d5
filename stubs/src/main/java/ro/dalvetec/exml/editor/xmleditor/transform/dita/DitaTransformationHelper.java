// Stand-in for the editor core's DITA transformation helper (transformations cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.transform.dita;

import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;

/**
 * Helps to run the DITA transformations.
 */
public class DitaTransformationHelper implements TransformationHelper {
}
