// Stand-in for the editor core's bundle of document type extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;

/**
 * The extensions of a document type.
 */
public abstract class ExtensionsBundle {

  /**
   * @return The customizer of the node rendering, <code>null</code> if none.
   */
  public ro.dalvetec.exml.workspace.api.node.customizer.XMLNodeRendererCustomizer createXMLNodeCustomizer() {
    return null;
  }

  /**
   * @return The resolver of references, <code>null</code> if none.
   */
  public AuthorReferenceResolver createAuthorReferenceResolver() {
    return null;
  }
}
