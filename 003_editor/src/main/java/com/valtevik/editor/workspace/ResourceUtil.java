package com.valtevik.editor.workspace;

import com.valtevik.editor.resources.WorkspaceResourceUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

import ro.dalvetec.basic.util.URLUtil;

/**
 * The workspace files of URLs. In a workbench they are the workspace's; without one (the plug-in
 * hosted in a plain shell) they are the files on disk, each in the project of its folder.
 */
public class ResourceUtil {

  /**
   * @param url A URL.
   * @return The workspace file at the URL, <code>null</code> when it is not a file.
   * @throws MalformedURLException When the file URL cannot be read as a path.
   */
  public static IFile getFile(URL url) throws MalformedURLException {
    if (ResourcesPlugin.getPlugin() != null) {
      return WorkspaceResourceUtil.getFile(url);
    }
    if (!"file".equals(url.getProtocol())) {
      return null;
    }
    try {
      File file = new File(url.toURI()).getAbsoluteFile();
      return diskResource(IFile.class, file, diskResource(IProject.class, file.getParentFile(), null));
    } catch (URISyntaxException | IllegalArgumentException e) {
      throw new MalformedURLException(e.getMessage());
    }
  }

  /**
   * @param file A file.
   * @return Its URL.
   * @throws MalformedURLException If the file cannot be expressed as a URL.
   */
  public static URL toURL(File file) throws MalformedURLException {
    return URLUtil.correct(file);
  }

  /**
   * @param type The resource interface.
   * @param file The file or folder on disk.
   * @param project The project, <code>null</code> for a project.
   * @return A resource that answers for the file on disk; its other methods are not supported.
   */
  private static <T> T diskResource(Class<T> type, File file, IProject project) {
    return type.cast(Proxy.newProxyInstance(ResourceUtil.class.getClassLoader(), new Class[] {type},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "exists": return file.exists();
            case "getName": return file.getName();
            case "getLocation": case "getFullPath": return new Path(file.getPath());
            case "getLocationURI": return file.toURI();
            case "getProject": return project != null ? project : proxy;
            case "hashCode": return file.hashCode();
            case "equals": return Proxy.isProxyClass(args[0].getClass()) && args[0].toString().equals(proxy.toString());
            case "toString": return type.getSimpleName() + " " + file;
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
  }
}
