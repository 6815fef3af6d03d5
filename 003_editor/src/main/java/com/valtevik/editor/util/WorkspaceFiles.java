package com.valtevik.editor.util;

import com.valtevik.editor.workspace.ResourceUtil;

import java.net.MalformedURLException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * Finds workspace files.
 */
public class WorkspaceFiles {

  /**
   * @param location A location on disk.
   * @return The workspace file there, <code>null</code> when there is none.
   */
  public static IFile getFile(IPath location) {
    try {
      return ResourceUtil.getFile(ResourceUtil.toURL(location.toFile()));
    } catch (MalformedURLException e) {
      return null;
    }
  }
}
