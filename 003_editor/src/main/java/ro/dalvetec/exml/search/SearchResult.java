package ro.dalvetec.exml.search;

/**
 * A resource found by a search.
 */
public class SearchResult {

  /**
   * Its system ID.
   */
  private final String systemId;

  /**
   * Constructor.
   * 
   * @param systemId Its system ID.
   */
  public SearchResult(String systemId) {
    this.systemId = systemId;
  }

  /**
   * @return Its system ID.
   */
  public String getSystemId() {
    return systemId;
  }
}
