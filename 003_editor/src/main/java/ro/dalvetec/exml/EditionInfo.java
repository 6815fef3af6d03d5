package ro.dalvetec.exml;

/**
 * What the edition of the application offers.
 */
public class EditionInfo {

  /**
   * The only instance.
   */
  private static final EditionInfo INSTANCE = new EditionInfo();

  /**
   * @return The edition information.
   */
  public static EditionInfo getInstance() {
    return INSTANCE;
  }

  /**
   * @return <code>true</code>: the plug-in's edition lets projects have main files.
   */
  public boolean isMasterFilesSupportAvailable() {
    return true;
  }
}
