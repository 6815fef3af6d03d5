// Stand-in for the editor core's database table model (database connections cannot be had here):
// the rows of one table, as text.
package ro.dalvetec.db;

import java.util.List;

/**
 * The rows of a database table.
 */
public class DBTableModel {

  /**
   * The description of the table.
   */
  private final String descriptor;

  /**
   * The rows, each a list of cell values.
   */
  private final List<List<String>> rows;

  /**
   * @param descriptor The description of the table.
   * @param rows The rows, each a list of cell values.
   */
  public DBTableModel(String descriptor, List<List<String>> rows) {
    this.descriptor = descriptor;
    this.rows = rows;
  }

  /**
   * @return The description of the table.
   */
  public String getDescriptor() {
    return descriptor;
  }

  /**
   * @return The rows, each a list of cell values.
   */
  public List<List<String>> getRows() {
    return rows;
  }
}
