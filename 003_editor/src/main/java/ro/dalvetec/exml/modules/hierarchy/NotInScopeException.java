package ro.dalvetec.exml.modules.hierarchy;

/**
 * Thrown when a resource is outside the search scope.
 */
public class NotInScopeException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param systemId The resource.
   */
  public NotInScopeException(String systemId) {
    super(systemId);
  }
}
