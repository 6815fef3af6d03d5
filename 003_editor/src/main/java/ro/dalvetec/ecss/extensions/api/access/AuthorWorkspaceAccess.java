package ro.dalvetec.ecss.extensions.api.access;

import java.io.File;
import java.net.URL;

import ro.dalvetec.exml.workspace.api.Platform;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.util.ImageInverter;

/**
 * The workspace as extensions see it: choosers, open editors and the host.
 */
public interface AuthorWorkspaceAccess {

  File chooseFile(File initialSelectionPath, String fileFilterDescr, String[] fileFilters,
      @Deprecated String defaultExtension, boolean showFilterSelect);

  File[] chooseFiles(File initialSelectionPath, String fileFilterDescr, String[] fileFilters,
      @Deprecated String defaultExtension);

  File chooseDirectory();

  File chooseDirectory(File initialDir);

  Object getParentFrame();

  boolean isStandalone();

  Platform getPlatform();

  /**
   * @param url The resource to open.
   * @return <code>true</code> if it was opened.
   */
  boolean open(URL url);

  /**
   * @deprecated Use {@link #open(URL)}.
   */
  @Deprecated
  boolean open(File url);

  void setParentFrameTitle(String title);

  URL createNewEditor(String addonsId, String editorId, String fileExtension);

  URL createNewEditor(URL referenceContextURL, String addonsId, String editorId, String fileExtension);

  URL[] getAllEditorLocations();

  WSEditor getEditorAccess(URL url);

  ImageInverter getImageInverter();

  String getApplicationName();
}
