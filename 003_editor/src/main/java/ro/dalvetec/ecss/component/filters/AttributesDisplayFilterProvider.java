package ro.dalvetec.ecss.component.filters;

import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;

/**
 * Takes filters of the attributes shown.
 */
public interface AttributesDisplayFilterProvider {

  /** @param filter Added. */
  void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter);

  /** @param filter Removed. */
  void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter);
}
