package com.valtevik.editor;

import java.net.URL;

/**
 * Which documents are locked while edited.
 */
public class LockUtil {

  /**
   * @param url A document.
   * @return The URL to lock: the document when it is a local file, else <code>null</code>.
   */
  public static URL getLockURL(URL url) {
    return url != null && "file".equals(url.getProtocol()) ? url : null;
  }
}
