package ro.dalvetec.exml.editor;

import ro.dalvetec.exml.ReferenceFinder;
import ro.dalvetec.exml.editor.finders.SearchScope;

/**
 * Finds the resources of a scope that the user configured.
 */
public class CustomFinder extends ReferenceFinder {

  /**
   * Constructor.
   * 
   * @param scope The scope configured.
   */
  public CustomFinder(SearchScope scope) {
    super(scope);
  }
}
