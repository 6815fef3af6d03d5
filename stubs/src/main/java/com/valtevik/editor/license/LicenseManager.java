// Stand-in for the licence manager (licensing cannot be had here): there is no licence, so
// saving is not allowed and the licence counts as violated.
package com.valtevik.editor.license;

/**
 * The licence of the editor. This stand-in holds no licence.
 */
public class LicenseManager {

  /**
   * The shared instance.
   */
  private static final LicenseManager INSTANCE = new LicenseManager();

  /**
   * The licence held: none.
   */
  private final LicenseInfo licenseInfo = new LicenseInfo();

  /**
   * @return The shared instance.
   */
  public static LicenseManager getInstance() {
    return INSTANCE;
  }

  /**
   * @return The licence held.
   */
  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }

  /**
   * @return <code>false</code> while the licence is violated: saving is allowed only with a licence.
   */
  public boolean isSaveAllowed() {
    return !licenseInfo.isViolated();
  }

  /**
   * What the licence allows. With no licence, it is violated.
   */
  public static class LicenseInfo {

    /**
     * @return <code>true</code>: there is no licence.
     */
    public boolean isViolated() {
      return true;
    }
  }
}
