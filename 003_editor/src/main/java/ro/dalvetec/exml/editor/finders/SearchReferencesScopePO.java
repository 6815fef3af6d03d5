package ro.dalvetec.exml.editor.finders;

/**
 * The search scope stored in the options, <code>null</code> scope when none was configured.
 */
public class SearchReferencesScopePO {

  /**
   * The configured scope.
   */
  private final SearchScope scope;

  /**
   * Constructor.
   * 
   * @param scope The configured scope, may be <code>null</code>.
   */
  public SearchReferencesScopePO(SearchScope scope) {
    this.scope = scope;
  }

  /**
   * @return The configured scope, <code>null</code> when none was configured.
   */
  public SearchScope getScope() {
    return scope;
  }
}
