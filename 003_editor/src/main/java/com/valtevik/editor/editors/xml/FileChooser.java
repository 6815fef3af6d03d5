package com.valtevik.editor.editors.xml;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.ui.LocationProvider;

/**
 * Asks for a file path or a URL: typed in, or browsed for among the files that match the filters.
 */
public class FileChooser extends Dialog {

  /**
   * The title.
   */
  private final String title;

  /**
   * The message above the path.
   */
  private final String message;

  /**
   * The filters, e.g. "*.xml".
   */
  private final String[] filters;

  /**
   * The description of the files that the filters match.
   */
  private final String filterDescription;

  /**
   * Gives the location that a relative path is resolved against and that browsing starts from.
   */
  private LocationProvider locationProvider;

  /**
   * The path or URL, as given first and then as chosen.
   */
  private String selectedPath;

  /**
   * The extension added to a chosen name that has none, may be <code>null</code>.
   */
  private String defaultExtension;

  /**
   * The field of the path.
   */
  private Text pathText;

  /**
   * @param parent The parent shell.
   * @param title The title.
   * @param message The message above the path.
   * @param filters The filters, e.g. "*.xml".
   * @param filterDescription The description of the files that the filters match.
   * @param postTitle Added to the title, may be <code>null</code>.
   */
  public FileChooser(Shell parent, String title, String message, String[] filters, String filterDescription,
      String postTitle) {
    super(parent);
    this.title = postTitle != null ? title + " " + postTitle : title;
    this.message = message;
    this.filters = filters;
    this.filterDescription = filterDescription;
    setShellStyle(getShellStyle() | SWT.RESIZE);
  }

  /**
   * @return The index of the filter chosen first when browsing, -1 for the first.
   */
  protected int getDefaultFilterIndex() {
    return -1;
  }

  /**
   * @param locationProvider Gives the location that a relative path is resolved against.
   */
  public void setLocationProvider(LocationProvider locationProvider) {
    this.locationProvider = locationProvider;
  }

  /**
   * @param name The name or path given first.
   * @param select <code>true</code> to select it in the field.
   */
  public void setSelectedName(String name, boolean select) {
    this.selectedPath = name;
  }

  /**
   * @param defaultExtension The extension added to a chosen name that has none.
   */
  public void setDefaultExtension(String defaultExtension) {
    this.defaultExtension = defaultExtension;
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(title != null ? title : "");
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    ((GridLayout) area.getLayout()).numColumns = 2;
    if (message != null) {
      Label label = new Label(area, SWT.NONE);
      label.setText(message);
      label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
    }
    pathText = new Text(area, SWT.BORDER);
    GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
    data.widthHint = 400;
    pathText.setLayoutData(data);
    if (selectedPath != null) {
      pathText.setText(selectedPath);
      pathText.selectAll();
    }
    Button browse = new Button(area, SWT.PUSH);
    browse.setText("Browse...");
    browse.addListener(SWT.Selection, e -> browse());
    return area;
  }

  /**
   * Chooses the file in the system's file dialog.
   */
  private void browse() {
    FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
    dialog.setText(title != null ? title : "");
    dialog.setFilterExtensions(filters);
    String[] names = new String[filters.length];
    for (int i = 0; i < filters.length; i++) {
      names[i] = "*.*".equals(filters[i]) || filterDescription == null ? filters[i]
          : filterDescription + " (" + filters[i] + ")";
    }
    dialog.setFilterNames(names);
    if (getDefaultFilterIndex() >= 0 && getDefaultFilterIndex() < filters.length) {
      dialog.setFilterIndex(getDefaultFilterIndex());
    }
    URL base = locationProvider != null ? locationProvider.getLocation() : null;
    File baseFile = base != null ? URLUtil.getCanonicalFileFromFileUrl(base) : null;
    if (baseFile != null) {
      dialog.setFilterPath(baseFile.isDirectory() ? baseFile.getPath() : baseFile.getParent());
    }
    String path = dialog.open();
    if (path != null) {
      pathText.setText(path);
    }
  }

  @Override
  protected void okPressed() {
    String path = pathText.getText().trim();
    if (defaultExtension != null && !path.isEmpty() && URLUtil.getExtension(path) == null) {
      path = path + "." + defaultExtension;
    }
    selectedPath = path;
    super.okPressed();
  }

  /**
   * @return The path or URL chosen, <code>null</code> before one is chosen.
   */
  public String getSelectedPath() {
    return selectedPath;
  }

  /**
   * @return The URL chosen: a URL as given, a relative path resolved against the location, a file
   * path as its file URL; <code>null</code> when there is none or it is not a URL.
   */
  public URL getSelectedURL() {
    if (selectedPath == null || selectedPath.isEmpty()) {
      return null;
    }
    URL base = locationProvider != null ? locationProvider.getLocation() : null;
    try {
      if (selectedPath.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(selectedPath).isAbsolute()) {
        return new URL(selectedPath);
      }
      File file = new File(selectedPath);
      if (!file.isAbsolute() && base != null) {
        return new URL(base, selectedPath.replace(File.separatorChar, '/'));
      }
      return URLUtil.correct(file.getAbsoluteFile());
    } catch (MalformedURLException e) {
      return null;
    }
  }
}
