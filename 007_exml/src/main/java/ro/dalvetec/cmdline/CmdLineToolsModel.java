package ro.dalvetec.cmdline;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the external tools in a table, one row each: name, command line and working directory.
 * When editable, the cells can be edited and tools added and removed.
 */
public class CmdLineToolsModel extends JPanel {

	/**
	 * The column names.
	 */
	private static final String[] COLUMNS = {"Name", "Command line", "Working directory"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * The tools shown.
	 */
	private final List<CmdLineInfo> commands = new ArrayList<CmdLineInfo>();

	/**
	 * The table model over the tools.
	 */
	private final AbstractTableModel tableModel;

	/**
	 * Constructor.
	 *
	 * @param editable <code>true</code> to let the user edit, add and remove tools.
	 */
	public CmdLineToolsModel(final boolean editable) {
		super(new BorderLayout());
		tableModel = new AbstractTableModel() {
			public int getRowCount() {
				return commands.size();
			}
			public int getColumnCount() {
				return COLUMNS.length;
			}
			@Override
			public String getColumnName(int column) {
				return COLUMNS[column];
			}
			public Object getValueAt(int row, int column) {
				CmdLineInfo info = commands.get(row);
				return column == 0 ? info.getName() : column == 1 ? info.getCmdLine() : info.getWorkingDir();
			}
			@Override
			public boolean isCellEditable(int row, int column) {
				return editable;
			}
			@Override
			public void setValueAt(Object value, int row, int column) {
				CmdLineInfo info = commands.get(row);
				String s = (String) value;
				commands.set(row, new CmdLineInfo(column == 0 ? s : info.getName(),
						column == 1 ? s : info.getCmdLine(), column == 2 ? s : info.getWorkingDir()));
			}
		};
		final JTable table = new JTable(tableModel);
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (editable) {
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JButton newButton = new JButton("New"); //$NON-NLS-1$
			newButton.addActionListener(e -> {
				commands.add(new CmdLineInfo("", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				tableModel.fireTableDataChanged();
			});
			JButton removeButton = new JButton("Remove"); //$NON-NLS-1$
			removeButton.addActionListener(e -> {
				if (table.getSelectedRow() != -1) {
					commands.remove(table.getSelectedRow());
					tableModel.fireTableDataChanged();
				}
			});
			buttons.add(newButton);
			buttons.add(removeButton);
			add(buttons, BorderLayout.SOUTH);
		}
	}

	/**
	 * @param commands The tools to show.
	 */
	public void setCommands(List<CmdLineInfo> commands) {
		this.commands.clear();
		this.commands.addAll(commands);
		tableModel.fireTableDataChanged();
	}

	/**
	 * @return A copy of the tools shown.
	 */
	public List<CmdLineInfo> getCommands() {
		return new ArrayList<CmdLineInfo>(commands);
	}
}
