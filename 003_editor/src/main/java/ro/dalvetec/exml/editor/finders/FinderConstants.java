package ro.dalvetec.exml.editor.finders;

/**
 * The kinds of searches and the places that ask for a search scope.
 */
public class FinderConstants {

  /**
   * What is searched.
   */
  public enum SearchType {
    /** The resources that refer to a resource. */
    DEPENDENCIES
  }

  /**
   * Who uses the scope.
   */
  public enum ScopeUsage {
    /** The hierarchy and dependencies view. */
    HIERARCHY
  }
}
