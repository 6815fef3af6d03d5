package com.valtevik.editor.swtutil;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Chooses files, starting in the folder of a workspace file.
 */
public class WorkspaceFileDialog {

  /**
   * The dialog.
   */
  private final FileDialog dialog;
  /**
   * The files chosen.
   */
  private File[] selectedFiles = new File[0];

  /**
   * Constructor.
   * 
   * @param parent The parent shell.
   * @param filterExtensions The file name patterns offered.
   * @param filterIndex The pattern chosen first.
   * @param style {@link SWT#OPEN} or {@link SWT#SAVE}.
   * @param multi <code>true</code> to choose more files.
   */
  public WorkspaceFileDialog(Shell parent, String[] filterExtensions, int filterIndex, int style, boolean multi) {
    dialog = new FileDialog(parent, style | (multi ? SWT.MULTI : SWT.SINGLE));
    dialog.setFilterExtensions(filterExtensions);
    dialog.setFilterIndex(filterIndex);
  }

  /**
   * @param file The file whose folder the dialog shows.
   */
  public void setInitialFile(IFile file) {
    dialog.setFilterPath(file.getLocation().toFile().getParent());
  }

  /**
   * @param name The file name shown.
   */
  public void setFileName(String name) {
    dialog.setFileName(name);
  }

  /**
   * @return 0 when files were chosen, 1 when the dialog was canceled.
   */
  public int open() {
    if (dialog.open() == null) {
      return 1;
    }
    String[] names = dialog.getFileNames();
    selectedFiles = new File[names.length];
    for (int i = 0; i < names.length; i++) {
      selectedFiles[i] = new File(dialog.getFilterPath(), names[i]);
    }
    return 0;
  }

  /**
   * @return The files chosen.
   */
  public File[] getSelectedFiles() {
    return selectedFiles;
  }
}
