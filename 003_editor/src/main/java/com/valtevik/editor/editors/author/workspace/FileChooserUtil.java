package com.valtevik.editor.editors.author.workspace;

import com.valtevik.editor.swtutil.ColorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Opens the file chooser of the workbench.
 */
public class FileChooserUtil {

  /**
   * Lets the user choose files.
   *
   * @param initialSelectionPath The file or folder to start in, can be <code>null</code>.
   * @param currentFile The file to start in when there is no initial path, can be <code>null</code>.
   * @param fileFilterDescr The description of the filter.
   * @param fileFilters The extensions (<code>xml</code>) or patterns (<code>*.xml</code>) shown,
   * <code>null</code> for all files.
   * @param defaultExtension Not used by this chooser.
   * @param showFilterSelect <code>true</code> to offer all files beside the filter.
   * @param single <code>true</code> to choose one file.
   * @return The chosen files, <code>null</code> when canceled.
   */
  public static File[] chooseFiles(File initialSelectionPath, File currentFile, String fileFilterDescr,
      String[] fileFilters, String defaultExtension, boolean showFilterSelect, boolean single) {
    FileDialog dialog = new FileDialog(ColorUtil.getParentShell(), SWT.OPEN | (single ? SWT.SINGLE : SWT.MULTI));
    File start = initialSelectionPath != null ? initialSelectionPath : currentFile;
    if (start != null) {
      if (start.isDirectory()) {
        dialog.setFilterPath(start.getAbsolutePath());
      } else {
        dialog.setFilterPath(start.getAbsoluteFile().getParent());
        dialog.setFileName(start.getName());
      }
    }
    if (fileFilters != null && fileFilters.length > 0) {
      List<String> patterns = new ArrayList<String>();
      for (String filter : fileFilters) {
        patterns.add(filter.contains("*") ? filter : "*." + filter);
      }
      String pattern = String.join(";", patterns);
      String name = (fileFilterDescr != null ? fileFilterDescr : "") + " (" + pattern + ")";
      if (showFilterSelect) {
        dialog.setFilterNames(new String[] {name, "All files (*)"});
        dialog.setFilterExtensions(new String[] {pattern, "*"});
      } else {
        dialog.setFilterNames(new String[] {name});
        dialog.setFilterExtensions(new String[] {pattern});
      }
    }
    if (dialog.open() == null) {
      return null;
    }
    String[] names = dialog.getFileNames();
    File[] files = new File[names.length];
    for (int i = 0; i < names.length; i++) {
      files[i] = new File(dialog.getFilterPath(), names[i]);
    }
    return files;
  }
}
