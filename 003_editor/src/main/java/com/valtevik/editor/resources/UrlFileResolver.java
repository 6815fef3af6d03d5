package com.valtevik.editor.resources;

import com.valtevik.editor.workspace.ResourceUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;

/**
 * Finds the workspace files of URLs.
 */
public class UrlFileResolver {

  /**
   * @param url A URL.
   * @return The workspace file at the URL, <code>null</code> when it is not a file.
   * @throws MalformedURLException When the file URL cannot be read as a path.
   */
  public static IFile toFile(URL url) throws MalformedURLException {
    return ResourceUtil.getFile(url);
  }
}
