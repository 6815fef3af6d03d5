// Stand-in for the editor core's encoding chooser (the editor core cannot be had): nothing of it
// is used here but its type.
package ro.dalvetec.basic.xml.encoding;

/**
 * Chooses the encoding of a document.
 */
public class EncodingChooser {
}
