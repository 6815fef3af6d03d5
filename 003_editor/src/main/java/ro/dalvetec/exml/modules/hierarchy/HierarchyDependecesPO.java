package ro.dalvetec.exml.modules.hierarchy;

/**
 * The last input of the hierarchy view, kept in the options.
 */
public class HierarchyDependecesPO {

  private final String systemId;
  private final String finderType;
  private final boolean dependences;

  /**
   * Constructor.
   * 
   * @param systemId The resource.
   * @param finderType The name of its kind.
   * @param dependences <code>true</code> for its dependencies.
   */
  public HierarchyDependecesPO(String systemId, String finderType, boolean dependences) {
    this.systemId = systemId;
    this.finderType = finderType;
    this.dependences = dependences;
  }

  public String getSystemId() {
    return systemId;
  }

  public String getFinderType() {
    return finderType;
  }

  public boolean isDependences() {
    return dependences;
  }
}
