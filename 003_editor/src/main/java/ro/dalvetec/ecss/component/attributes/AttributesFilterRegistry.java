package ro.dalvetec.ecss.component.attributes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;

/**
 * Keeps the attribute display filters added for an editor.
 */
public class AttributesFilterRegistry {

  /**
   * The filters, in the order they were added.
   */
  private final List<AuthorAttributesDisplayFilter> filters = new CopyOnWriteArrayList<AuthorAttributesDisplayFilter>();

  /**
   * @param filter The filter to add.
   */
  public void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    filters.add(filter);
  }

  /**
   * @param filter The filter to remove.
   */
  public void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    filters.remove(filter);
  }
}
