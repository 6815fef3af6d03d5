package ro.dalvetec.exml.project;

import java.io.File;

/**
 * Asks the project to refresh a location, and the resource pack beside it.
 */
public class ProjectRefreshRequest {

  /**
   * The file or folder to refresh, may be <code>null</code>.
   */
  private final File location;

  /**
   * The resource pack to refresh, may be <code>null</code>.
   */
  private final File resourcePack;

  /**
   * @param location The file or folder to refresh, may be <code>null</code>.
   * @param resourcePack The resource pack to refresh, may be <code>null</code>.
   */
  public ProjectRefreshRequest(File location, File resourcePack) {
    this.location = location;
    this.resourcePack = resourcePack;
  }

  /**
   * @return The file or folder to refresh, may be <code>null</code>.
   */
  public File getLocation() {
    return location;
  }

  /**
   * @return The resource pack to refresh, may be <code>null</code>.
   */
  public File getResourcePack() {
    return resourcePack;
  }
}
