// Stand-in for the grid engine's controller (the engine cannot be had here).
package ro.dalvetec.exml.grid.control;

import ro.dalvetec.exml.grid.control.properties.ObjectDualPropertiesProvider;
import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.grid.host.EditingHost;

/**
 * Controls a grid: its edit session, selection, read-only state and layout settings.
 */
public class GridController extends GridSelectionModel {

  private final EditingHost host;
  private ObjectDualPropertiesProvider propertiesProvider;
  private boolean readOnly;
  private boolean compactRepresentation;
  private int defaultColumnWidth;

  /**
   * Constructor.
   * 
   * @param host The host.
   * @param undoLimit The number of edits that can be undone.
   */
  public GridController(EditingHost host, int undoLimit) {
    super(new EditSession(undoLimit));
    this.host = host;
  }

  public EditingHost getHost() {
    return host;
  }

  public GridSelectionModel getSelectionModel() {
    return this;
  }

  public void setPropertiesProvider(ObjectDualPropertiesProvider propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isEditable() {
    return !readOnly;
  }

  public void setCompactRepresentation(boolean compact) {
    this.compactRepresentation = compact;
  }

  public boolean isCompactRepresentation() {
    return compactRepresentation;
  }

  public void setDefaultColumnWidth(int width) {
    this.defaultColumnWidth = width;
  }

  public int getDefaultColumnWidth() {
    return defaultColumnWidth;
  }

  /**
   * Commits the value of a cell being edited into the document; the stand-in edits no cell in
   * place, so the document is always up to date.
   */
  public void updateDocument() {
  }
}
