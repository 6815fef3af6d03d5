package com.valtevik.editor.editors.author;

import com.valtevik.editor.swtutil.ColorUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IPartService;

/**
 * Told on the UI thread when the content of a workspace file changes.
 */
public abstract class FileChangeListener implements IResourceChangeListener {

  private volatile boolean enabled = true;

  /**
   * @param fileLocation The file that changed.
   */
  protected abstract void fileChanged(URL fileLocation);

  /** @param enabled <code>false</code> to ignore the changes. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** @param partService The part service of the window. */
  public void install(IPartService partService) {
    ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
  }

  /** @param partService The part service of the window. */
  public void uninstall(IPartService partService) {
    ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
  }

  @Override
  public void resourceChanged(IResourceChangeEvent event) {
    if (!enabled || event.getDelta() == null) {
      return;
    }
    try {
      event.getDelta().accept(delta -> {
        if (delta.getResource().getType() == IResource.FILE && delta.getKind() == IResourceDelta.CHANGED
            && (delta.getFlags() & IResourceDelta.CONTENT) != 0) {
          try {
            URL url = delta.getResource().getLocationURI().toURL();
            ColorUtil.asyncExec(() -> fileChanged(url));
          } catch (MalformedURLException e) {
            // Not a local file.
          }
        }
        return true;
      });
    } catch (CoreException e) {
      // The delta could not be walked.
    }
  }
}
