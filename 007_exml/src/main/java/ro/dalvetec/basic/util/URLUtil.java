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
  /**
   * @param url A URL.
   * @return The extension of the file name at the end of its path, without the dot, or
   * <code>null</code> when the name has none.
   */
  public static String getExtension(String url) {
    String name = extractFileName(url);
    int dot = name.lastIndexOf('.');
    return dot <= 0 || dot == name.length() - 1 ? null : name.substring(dot + 1);
  }

  /**
   * @param url A URL.
   * @return The last segment of its path, without the query and the anchor.
   */
  public static String extractFileName(String url) {
    String path = url;
    int end = path.length();
    for (char c : new char[] {'?', '#'}) {
      int i = path.indexOf(c);
      if (i != -1 && i < end) {
        end = i;
      }
    }
    path = path.substring(0, end);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /**
   * @param url A URL.
   * @return The canonical file of a 'file' URL, <code>null</code> for any other URL.
   */
  public static File getCanonicalFileFromFileUrl(URL url) {
    if (!"file".equals(url.getProtocol())) {
      return null;
    }
    try {
      return new File(url.toURI()).getCanonicalFile();
    } catch (URISyntaxException | IllegalArgumentException | IOException e) {
      return new File(URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8));
    }
  }

  /**
   * @param url A URL as text.
   * @return The URL without the password of its user, shown as it is otherwise.
   */
  public static String filterPasswords(String url) {
    int scheme = url.indexOf("://");
    int at = url.indexOf('@');
    if (scheme != -1 && at > scheme) {
      int colon = url.indexOf(':', scheme + 3);
      if (colon != -1 && colon < at && url.lastIndexOf('/', at) < scheme + 3) {
        return url.substring(0, colon) + url.substring(at);
      }
    }
    return url;
  }

  /**
   * @param url A URL as text.
   * @return The URL with its percent escapes decoded, for showing it.
   */
  public static String uncorrect(String url) {
    try {
      return URLDecoder.decode(url.replace("+", "%2B"), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return url;
    }
  }

  /**
   * @param base The URL of the document that holds the reference.
   * @param target The URL referenced.
   * @return The path of the target relative to the base, or the target as it is when they do not
   * share the protocol and host.
   */
  public static String makeRelative(URL base, URL target) {
    if (!base.getProtocol().equals(target.getProtocol())
        || !Equaler.verifyEquals(base.getHost(), target.getHost())) {
      return target.toString();
    }
    String[] from = base.getPath().split("/", -1);
    String[] to = target.getPath().split("/", -1);
    int common = 0;
    while (common < from.length - 1 && common < to.length - 1 && from[common].equals(to[common])) {
      common++;
    }
    StringBuilder relative = new StringBuilder();
    for (int i = common; i < from.length - 1; i++) {
      relative.append("../");
    }
    for (int i = common; i < to.length; i++) {
      relative.append(to[i]).append(i < to.length - 1 ? "/" : "");
    }
    return relative.toString();
  }

  /**
   * @param url A URL.
   * @return The file name at its end.
   */
  public static String extractFileName(URL url) {
    return extractFileName(url.toExternalForm());
  }

  /**
   * @param url A URL.
   * @return Its decoded form without passwords, to show to the user.
   */
  public static String getDescription(URL url) {
    return filterPasswords(uncorrect(url.toExternalForm()));
  }

  /**
   * @param value A text.
   * @return It encoded as a URI component.
   */
  public static String encodeURIComponent(String value) {
    return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
  }

  /**
   * @param url A URL.
   * @return <code>true</code> for a local file that cannot be written.
   */
  public static boolean isReadOnly(URL url) {
    File file = getCanonicalFileFromFileUrl(url);
    return file != null && file.exists() && !file.canWrite();
  }

  /**
   * @param url A URL.
   * @return It with the characters that need it percent-encoded; as it is when it cannot be.
   */
  public static URL correct(URL url) {
    try {
      return new java.net.URI(url.getProtocol(), url.getAuthority(), uncorrect(url.getPath()), url.getQuery(),
          url.getRef()).toURL();
    } catch (java.net.URISyntaxException | MalformedURLException e) {
      return url;
    }
  }
}
