package ro.dalvetec.exml.modules.hierarchy;

import java.util.Objects;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.modules.deps.FinderType;

/**
 * What the hierarchy view showed: an entry of its history.
 */
public class HierarchyInput {

  /**
   * The resource.
   */
  public final String systemId;
  /**
   * Its kind.
   */
  public final FinderType scopeType;
  /**
   * <code>true</code> for its dependencies, <code>false</code> for its hierarchy.
   */
  public final boolean dependencies;

  /**
   * Constructor.
   * 
   * @param systemId The resource.
   * @param scopeType Its kind.
   * @param dependencies <code>true</code> for its dependencies.
   */
  public HierarchyInput(String systemId, FinderType scopeType, boolean dependencies) {
    this.systemId = systemId;
    this.scopeType = scopeType;
    this.dependencies = dependencies;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof HierarchyInput)) {
      return false;
    }
    HierarchyInput other = (HierarchyInput) obj;
    return systemId.equals(other.systemId) && scopeType == other.scopeType && dependencies == other.dependencies;
  }

  @Override
  public int hashCode() {
    return Objects.hash(systemId, scopeType, dependencies);
  }

  @Override
  public String toString() {
    return URLUtil.extractFileName(URLUtil.uncorrect(systemId)) + (dependencies ? " (dependencies)" : " (hierarchy)");
  }
}
