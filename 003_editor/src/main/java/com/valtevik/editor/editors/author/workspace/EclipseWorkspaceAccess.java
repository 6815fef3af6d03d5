/*
 * Provides workspace services to author extensions inside Eclipse: file and directory choosers,
 * the parent shell, platform identity, the license check and lookup of open editors. Construction
 * registers a saved-resource listener that refreshes the matching workspace file, so Eclipse
 * notices files written outside its resource API. Editor lookups go through `collectEditors`,
 * which scans the workbench pages on the UI thread inside a progress dialog and returns the
 * `WSEditor` parts it finds. Operations this host does not offer, such as setting the frame title
 * or creating new editors, throw `UnsupportedOperationException`.
 */
package com.valtevik.editor.editors.author.workspace;

import com.valtevik.editor.EditorPlugin;
import com.valtevik.editor.license.LicenseManager;
import com.valtevik.editor.resources.WorkspaceResourceUtil;
import com.valtevik.editor.swtutil.ImageColorsInverter;
import com.valtevik.editor.swtutil.ProgressDialog;
import com.valtevik.editor.swtutil.ColorUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.basic.util.Equaler;
import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.ecss.extensions.api.access.AuthorWorkspaceAccess;
import ro.dalvetec.exml.editor.host.XmlDocumentModel;
import ro.dalvetec.exml.editor.ResourceSavedListener;
import ro.dalvetec.exml.workspace.api.Platform;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.util.ImageInverter;
import ro.dalvetec.exml.workspace.impl.EditingHost;
import ro.dalvetec.i18n.Messages;

public class EclipseWorkspaceAccess extends EditingHost implements AuthorWorkspaceAccess {

  /**
   * Static so that the anonymous listener built inside the `super(...)` call can use it, since
   * instance fields cannot be referenced there.
   */
  private static Logger logger = LoggerFactory.getLogger(EclipseWorkspaceAccess.class.getName());
  
  /**
   * Reference file handed to the file choosers.
   */
  private File currentFile = null;

  public EclipseWorkspaceAccess(
      ro.dalvetec.exml.editor.host.WorkspaceAccessSupport workspaceAccess,
      ro.dalvetec.exml.editor.host.EditorAccessSupport editorAccess,
      XmlDocumentModel xmlDocumentModel
  ) {
    super(workspaceAccess, editorAccess, xmlDocumentModel, new ResourceSavedListener() {
      @Override
      public void newResourceSaved(URL url) {
        try {
          // When `getFile` yields null for the URL, nothing is refreshed.
          IFile file = WorkspaceResourceUtil.getFile(url);
          if (file != null) {
            // `DEPTH_ZERO` refreshes only this file, not any children, which brings the workspace
            // resource tree in line with the file system.
            file.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
          }
        } catch (MalformedURLException e) {
          // The URL could not be resolved, nothing to refresh.
        } catch (Throwable t) {
          // Any other failure is only logged, so a refresh problem never escapes
          // `newResourceSaved`.
          logger.warn("This warning is expected if running in test " + t, t);
        }
      }
    });
  }
  

  @Override
  public File chooseFile(File initialSelectionPath, String fileFilterDescr,
      String[] fileFilters, @SuppressWarnings("deprecation") String defaultExtension, boolean showFilterSelect) {
    // The first chosen file is returned. A null result from the chooser is passed on as null.
    File[] selectedFiles = FileChooserUtil.chooseFiles(
        initialSelectionPath, this.currentFile, fileFilterDescr, fileFilters,
        defaultExtension, showFilterSelect, true);
    return selectedFiles != null? selectedFiles[0] : null;
  }

  @Override
  public File[] chooseFiles(File initialSelectionPath, String fileFilterDescr,
      String[] fileFilters, @SuppressWarnings("deprecation") String defaultExtension) {
    return FileChooserUtil.chooseFiles(
        initialSelectionPath, this.currentFile, fileFilterDescr, fileFilters,
        defaultExtension, false, false);
  }

  @Override
  public File chooseDirectory() {
    File dir = null;
    // `DirectoryDialog.open` returns null when no directory is chosen, which leaves the result
    // null.
    DirectoryDialog directoryDialog = new DirectoryDialog(ColorUtil.getParentShell());
    String dirName = directoryDialog.open();
    if (dirName != null) {
      dir = new File(dirName);
    }
    return dir;
  }


  @Override
  public File chooseDirectory(File initialDir) {
    File dir = null;
    DirectoryDialog directoryDialog = new DirectoryDialog(ColorUtil.getParentShell());
    // A null initial directory leaves the filter path unset, so the dialog starts at its own
    // default.
    directoryDialog.setFilterPath(initialDir != null ? initialDir.getAbsolutePath() : null);
    String dirName = directoryDialog.open();
    if (dirName != null) {
      dir = new File(dirName);
    }
    return dir;
  }

  @Override
  public Object getParentFrame() {
    return ColorUtil.getParentShell();
  }

  @Override
  public boolean isStandalone() {
    return false;
  }

  @Override
  public Platform getPlatform() {
    return Platform.ECLIPSE;
  }

  @Override
  @Deprecated
  public boolean open(File url) {
    boolean result = false;
    try {
      // The `File` is turned into a URL first. A malformed URL is reported through
      // `ideAccess.addResult` under the "Errors" heading, and false is returned.
      result = open(URLUtil.correct(url));
    } catch (MalformedURLException e) {
      ideAccess.addResult(Messages.getInstance().getString("Errors"), "Could not open the specified file due to: " + e.getMessage());
    }
    return result;
  }
  
  @Override
  public void setParentFrameTitle(String title) {
    throw new UnsupportedOperationException();
  }

  @Override
  public URL createNewEditor(String addonsId, String editorId, String fileExtension) {
    // Delegates with a null reference context, so this form throws as well.
    return createNewEditor(null, addonsId, editorId, fileExtension);
  }

  @Override
  public URL createNewEditor(URL referenceContextURL, String addonsId,
      String editorId, String fileExtension) {
    throw new UnsupportedOperationException();  
  }
  
  @Override
  protected boolean isInViolationOfLicense() {
    return LicenseManager.getInstance().getLicenseInfo().isViolated();
  }
  
  @Override
  public URL[] getAllEditorLocations() {
    List<URL> urls = new ArrayList<URL>();
    // One location is added per open `WSEditor`, in page order and then tab order within each
    // page.
    List<WSEditor> editorAccesses = this.collectEditors();
    for (int i = 0; i < editorAccesses.size(); i++) {
      URL url = editorAccesses.get(i).getEditorLocation();
      urls.add(url);
    }
    return urls.toArray(new URL[0]);
  }
  
  @Override
  public WSEditor getEditorAccess(URL url) {
    List<WSEditor> editorAccesses = this.collectEditors();
    for (int i = 0; i < editorAccesses.size(); i++) {
      // Returns the first editor whose location matches, or null when none does.
      if (Equaler.verifyEquals(url, 
          editorAccesses.get(i).getEditorLocation())) {
        return editorAccesses.get(i);
      }
    }
    
    return null;
  }
  
  /**
   * Gets a list containing the WSEditor for every opened editor.
   */
  private List<WSEditor> collectEditors() {
    // Final so that the nested runnables can add to it from the UI thread.
    final ArrayList<WSEditor> editors = new ArrayList<WSEditor>();
    // syncExec blocks the caller until the UI thread has filled the list; the dialog does not fork,
    // so the pages and editor references are read on the UI thread too. The list returned is
    // therefore final, but may be partial or empty if collecting failed.
    Display.getDefault().syncExec(new Runnable() {
     @Override
            public void run() {
       final IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
       ProgressDialog dialog=new ProgressDialog(window.getShell());
        try {
          dialog.run(false, true, new IRunnableWithProgress() {
            @Override
             public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException {
               IWorkbenchPage[] pages = window.getPages();
               for (int i = 0; i < pages.length; ++i) {
                 IEditorReference[] editorRef = pages[i].getEditorReferences();
                 for (int j = 0; j < editorRef.length; ++j) {
                   // `getEditor(false)` does not restore editors that have not been instantiated
                   // yet, so those tabs are skipped rather than loaded.
                   IEditorPart editor = editorRef[j].getEditor(false);
                   if (editor != null && editor instanceof WSEditor) {
                    editors.add((WSEditor) editor);
                  }
                }
              }
            }
          });
        } catch (Throwable t) {
          // Failures are only logged, and the caller gets whatever was collected before the error.
          logger.error(String.valueOf(t), t);
        }
      }
    });
    return editors;
  }

  @Override
  public ImageInverter getImageInverter() {
    // Each call builds a new inverter. Images are handled as JFace `ImageDescriptor`s, so passing
    // any other type fails the casts.
    return new ImageInverter() {

      @Override
      public boolean shouldInvertImage(Object image) {
        return ImageColorsInverter.shouldInvertIcon((ImageDescriptor) image);
      }

      @Override
      public Object loadImage(URL url) {
        return ImageDescriptor.createFromURL(url);
      }

      @Override
      public Object invertImage(Object image) {
        return ImageColorsInverter.getInvertedImageDescriptor((ImageDescriptor) image);
      }
    };
  }
  
  @Override
  public String getApplicationName() {
    // The display name comes from the plugin rather than from a fixed string.
    return EditorPlugin.getApplicationDisplayName();
  }
}
