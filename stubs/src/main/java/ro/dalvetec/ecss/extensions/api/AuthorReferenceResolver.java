// Stand-in for the visual editing core's references (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;
/**
 * Resolves the references of a document type.
 */
public interface AuthorReferenceResolver {
}
