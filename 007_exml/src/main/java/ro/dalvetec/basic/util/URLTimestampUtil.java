package ro.dalvetec.basic.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * The time when a resource last changed.
 */
public class URLTimestampUtil {

  /**
   * @param url The resource, may be <code>null</code>.
   * @return The time of its last change in milliseconds, -1 when unknown.
   */
  public static Long getTimeStamp(URL url) {
    if (url == null) {
      return -1L;
    }
    File file = URLUtil.getCanonicalFileFromFileUrl(url);
    if (file != null) {
      return file.exists() ? file.lastModified() : -1L;
    }
    try {
      return url.openConnection().getLastModified();
    } catch (IOException e) {
      return -1L;
    }
  }
}
