// Stand-in for the DITA map transformation helper (transformations cannot be had here).
package com.valtevik.editor.editors.dita.transform;

import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;

/**
 * Helps to run the transformations of DITA maps.
 */
public class DitaMapTransformer implements TransformationHelper {
}
