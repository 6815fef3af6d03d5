package com.valtevik.editor.view;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import ro.dalvetec.db.DBTableModel;

/**
 * Shows the rows of a database table.
 */
public class DBTableExplorerView extends OxygenViewPart {

  /** The ID of the view. */
  public static final String ID = "com.valtevik.editor.view.DBTableExplorerView";

  /**
   * The rows.
   */
  private Table table;

  /** @return The ID of the view. */
  public static String getViewID() {
    return ID;
  }

  @Override
  public String getViewPartID() {
    return "DB_Table_Explorer";
  }

  @Override
  public void createPartControl(Composite parent) {
    table = new Table(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
    table.setLinesVisible(true);
  }

  @Override
  public void setFocus() {
    table.setFocus();
  }

  /**
   * @param model The rows of the table.
   * @param category The connection and table, shown above it.
   * @param descriptor The description of the table.
   */
  public void updateModel(DBTableModel model, String category, String descriptor) {
    table.removeAll();
    for (TableColumn column : table.getColumns()) {
      column.dispose();
    }
    setContentDescription(descriptor != null ? category + " - " + descriptor : category);
    int columns = 0;
    for (List<String> row : model.getRows()) {
      while (columns < row.size()) {
        new TableColumn(table, SWT.LEFT).setWidth(120);
        columns++;
      }
      new TableItem(table, SWT.NONE).setText(row.toArray(new String[0]));
    }
  }
}
