package com.valtevik.editor.util;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refreshes the workspace resources at a location, after it was changed on disk.
 */
public class ResourceRefresher {

  /**
   * Logger for logging.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ResourceRefresher.class);

  /**
   * @param location The location on disk.
   * @param isFile <code>true</code> for a file, <code>false</code> for a folder (refreshed with all
   * that it holds).
   */
  public static void refresh(URI location, boolean isFile) {
    if (ResourcesPlugin.getPlugin() == null) {
      return;
    }
    IResource[] resources = isFile ? ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI(location)
        : ResourcesPlugin.getWorkspace().getRoot().findContainersForLocationURI(location);
    for (IResource resource : resources) {
      try {
        resource.refreshLocal(resource instanceof IFile ? IResource.DEPTH_ZERO : IResource.DEPTH_INFINITE,
            new NullProgressMonitor());
      } catch (CoreException e) {
        LOG.warn("Cannot refresh " + resource.getFullPath(), e);
      }
    }
  }
}
