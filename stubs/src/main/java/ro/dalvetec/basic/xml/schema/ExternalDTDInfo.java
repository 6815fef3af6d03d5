// Stand-in for the editor core's schema detection (the engine cannot be had here).
package ro.dalvetec.basic.xml.schema;
/**
 * The external DTD of a document type; this stand-in has none.
 */
public class ExternalDTDInfo {
}
