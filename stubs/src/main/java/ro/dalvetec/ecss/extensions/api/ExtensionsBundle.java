// Stand-in for the editor core's bundle of document type extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;

/**
 * The extensions of a document type.
 */
public abstract class ExtensionsBundle {
}
