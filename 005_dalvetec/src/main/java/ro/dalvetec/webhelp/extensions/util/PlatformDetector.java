package ro.dalvetec.webhelp.extensions.util;

/**
 * Tells the platform the extension runs on.
 */
public class PlatformDetector {

  /**
   * @return <code>true</code> when the os.name system property names a Windows system.
   */
  public static boolean isWin32() {
    return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  }
}
