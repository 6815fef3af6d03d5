package ro.dalvetec.exml.editor;

/**
 * A place in a document that stays on its node while the document is edited.
 */
public interface Anchor {
}
