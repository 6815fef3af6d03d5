package ro.dalvetec.exml.editor;

/**
 * Creates the managers of the resources that the editor core reads.
 */
public interface ResourceManagerFactory {
}
