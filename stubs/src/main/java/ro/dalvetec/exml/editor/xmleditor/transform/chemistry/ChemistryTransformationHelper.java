// Stand-in for the editor core's chemistry transformation helper (transformations cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.transform.chemistry;

import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;

/**
 * Helps to run the chemistry transformations.
 */
public class ChemistryTransformationHelper implements TransformationHelper {
}
