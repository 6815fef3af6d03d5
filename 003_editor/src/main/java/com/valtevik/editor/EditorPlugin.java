package com.valtevik.editor;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import ro.dalvetec.exml.ApplicationUI;
import ro.dalvetec.exml.WorkspaceAccess;
import ro.dalvetec.exml.workspace.api.PluginWorkspaceProvider;

/**
 * The activator of the plug-in.
 */
public class EditorPlugin extends AbstractUIPlugin {

  /**
   * The started plug-in, <code>null</code> when not started.
   */
  private static EditorPlugin plugin;

  /**
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    plugin = this;
    // Results and errors of the editor core go to the application UI; extensions hear the editors.
    WorkspaceAccess.setInstance(new PluginWorkspaceAccess());
    PluginWorkspaceProvider.setPluginWorkspace(new EclipsePluginWorkspace());
    // Started before the workbench, the plug-in installs its UI when the workbench starts it up
    // (EditorStartup): its images need the workbench's display.
    if (PlatformUI.isWorkbenchRunning()) {
      installApplicationUI();
    }
  }

  /**
   * Installs the plug-in's UI as the application UI of the editor core, on the workbench's UI
   * thread, once.
   */
  static void installApplicationUI() {
    PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
      if (!(ApplicationUI.getInstance() instanceof OxygenPluginUI)) {
        ApplicationUI.install(new OxygenPluginUI());
      }
    });
  }

  /**
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    plugin = null;
    super.stop(context);
  }

  /**
   * @return The started plug-in, <code>null</code> when not started.
   */
  public static EditorPlugin getDefault() {
    return plugin;
  }

  /**
   * @return The active workbench window, <code>null</code> when no workbench runs.
   */
  public static IWorkbenchWindow getActiveWorkbenchWindow() {
    if (plugin == null || !PlatformUI.isWorkbenchRunning()) {
      return null;
    }
    return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
  }

  /**
   * @return The name of the application that hosts the plug-in.
   */
  public static String getApplicationDisplayName() {
    IProduct product = plugin != null ? Platform.getProduct() : null;
    return product != null ? product.getName() : Display.getAppName();
  }
  /**
   * @return <code>true</code> for the edition of the plug-in that leaves out the schema,
   * stylesheet and WSDL features; this plug-in is the full edition.
   */
  public static boolean isAuthor() {
    return false;
  }

  /**
   * @param resource A workspace resource, <code>null</code> for the file of the active editor.
   * @return The location of the resource's project, <code>null</code> when there is none.
   */
  public static URL getProjectURL(IResource resource) {
    if (resource == null) {
      IWorkbenchWindow window = getActiveWorkbenchWindow();
      IWorkbenchPage page = window != null ? window.getActivePage() : null;
      IEditorPart editor = page != null ? page.getActiveEditor() : null;
      resource = editor != null ? editor.getEditorInput().getAdapter(IFile.class) : null;
    }
    URI location = resource != null ? resource.getProject().getLocationURI() : null;
    try {
      return location != null ? location.toURL() : null;
    } catch (MalformedURLException e) {
      return null;
    }
  }
}
