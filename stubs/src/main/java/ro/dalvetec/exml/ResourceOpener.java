// Stand-in for the editor core's resource opener (the engine cannot be had here): resources go to
// the desktop's applications.
package ro.dalvetec.exml;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens resources outside the editor.
 */
public class ResourceOpener {

  /**
   * @param url The resource.
   * @param systemApplication <code>true</code> to open it in the application the system has for it,
   * <code>false</code> to preview it; both go to the desktop here.
   * @return <code>true</code> if the desktop took it.
   */
  public static boolean open(URL url, boolean systemApplication) {
    try {
      if (Desktop.isDesktopSupported()) {
        Desktop.getDesktop().browse(url.toURI());
        return true;
      }
    } catch (IOException | URISyntaxException | UnsupportedOperationException e) {
      // Not opened.
    }
    return false;
  }
}
