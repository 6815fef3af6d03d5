// Stand-in for the visual editing core's XML fragment editor (the editor core cannot be had
// here): nothing of it is used here but its type.
package ro.dalvetec.ecss.images.xmlimages;

/**
 * Edits an XML fragment.
 */
public interface XMLFragmentEditor {
}
