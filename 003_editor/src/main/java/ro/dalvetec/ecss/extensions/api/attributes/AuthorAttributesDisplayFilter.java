package ro.dalvetec.ecss.extensions.api.attributes;

/**
 * A filter of the attributes shown for an element, given by an extension.
 */
public interface AuthorAttributesDisplayFilter {
}
