// Stand-in for the editor core's schema module descriptors (schema analysis cannot be had here):
// a module known by its system ID.
package ro.dalvetec.exml.modules.descriptors;

/**
 * A schema module.
 */
public class ModuleDescriptor {

  /**
   * The system ID of the module.
   */
  private final String systemId;

  /**
   * @param systemId The system ID of the module.
   */
  public ModuleDescriptor(String systemId) {
    this.systemId = systemId;
  }

  /**
   * @return The system ID of the module.
   */
  public String getSystemId() {
    return systemId;
  }
}
