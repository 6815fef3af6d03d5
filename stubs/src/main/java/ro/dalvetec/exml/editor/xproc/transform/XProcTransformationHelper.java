// Stand-in for the editor core's XProc transformation helper (transformations cannot be had here).
package ro.dalvetec.exml.editor.xproc.transform;

import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;

/**
 * Helps to run the XProc transformations.
 */
public class XProcTransformationHelper implements TransformationHelper {
}
