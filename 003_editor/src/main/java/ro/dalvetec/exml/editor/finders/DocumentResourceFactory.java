package ro.dalvetec.exml.editor.finders;

/**
 * Creates the documents that the finders search.
 */
public interface DocumentResourceFactory {
}
