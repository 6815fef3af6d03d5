package ro.dalvetec.basic.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * URL utilities.
 */
public class URLUtil {

  /**
   * Builds the key of the editor at a URL. Two URLs of the same file give the same key: the
   * protocol and host are lower case, a default port, the user, the anchor and the percent
   * escapes of the path are dropped, and "." and ".." are resolved in the path.
   * 
   * @param url The URL, may be <code>null</code>.
   * @param canonical <code>true</code> to use the canonical path of a file, which resolves links
   * and reads the file system.
   * @return The key, <code>null</code> for a <code>null</code> URL.
   */
  public static String getEditorLocationKey(URL url, boolean canonical) {
    if (url == null) {
      return null;
    }
    String path = url.getPath();
    try {
      path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      // Not a valid escape, the path is used as it is.
    }
    try {
      path = new URI(null, null, path, null).normalize().getPath();
    } catch (URISyntaxException e) {
      // Not a path, used as it is.
    }
    if (canonical && "file".equals(url.getProtocol())) {
      try {
        path = new File(path).getCanonicalPath();
      } catch (IOException e) {
        // The normalized path is used.
      }
    }
    StringBuilder key = new StringBuilder(url.getProtocol().toLowerCase(Locale.ROOT)).append("://");
    key.append(url.getHost().toLowerCase(Locale.ROOT));
    if (url.getPort() != -1 && url.getPort() != url.getDefaultPort()) {
      key.append(':').append(url.getPort());
    }
    key.append(path);
    if (url.getQuery() != null) {
      key.append('?').append(url.getQuery());
    }
    return key.toString();
  }

  /**
   * Builds the URL of a file, with the characters that a URL cannot hold escaped.
   * 
   * @param file The file.
   * @return The 'file' URL.
   * @throws MalformedURLException If the file cannot be expressed as a URL.
   */
  public static URL correct(File file) throws MalformedURLException {
    return file.toURI().toURL();
  }
}
