// Stand-in for the editor core's document model (the engine cannot be had here).
package ro.dalvetec.exml.editor.host;

/**
 * The document model of the host.
 */
public interface XmlDocumentModel {
}
