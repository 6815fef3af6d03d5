package ro.dalvetec.ecss.component.filters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;

/**
 * The filters of the attributes shown.
 */
public class AttributesDisplayFilters {

  private final List<AuthorAttributesDisplayFilter> filters = new CopyOnWriteArrayList<AuthorAttributesDisplayFilter>();

  /** @param filter Added. */
  public void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    filters.add(filter);
  }

  /** @param filter Removed. */
  public void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    filters.remove(filter);
  }

  /** @return The filters. */
  public List<AuthorAttributesDisplayFilter> getFilters() {
    return filters;
  }
}
