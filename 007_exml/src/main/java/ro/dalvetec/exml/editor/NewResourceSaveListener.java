package ro.dalvetec.exml.editor;

/**
 * Told when a new resource is saved.
 */
public interface NewResourceSaveListener {
}
