package com.valtevik.editor.resources;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * Finds the workspace resources of URLs.
 */
public class WorkspaceResourceUtil {

  /**
   * @param url A URL.
   * @return The workspace file at the URL, <code>null</code> when it is not a file in the workspace.
   * @throws MalformedURLException When the file URL cannot be read as a path.
   */
  public static IFile getFile(URL url) throws MalformedURLException {
    if (!"file".equals(url.getProtocol())) {
      return null;
    }
    File file;
    try {
      file = new File(url.toURI());
    } catch (URISyntaxException | IllegalArgumentException e) {
      throw new MalformedURLException(e.getMessage());
    }
    return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(file.getAbsolutePath()));
  }
}
