package ro.dalvetec.options;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of the options: its title on the first row, then its components, which show and edit the
 * options kept in an options storage.
 */
public abstract class OptionPage extends JPanel {

	/**
	 * The messages of the option pages.
	 */
	protected static final ResourceBundle messages = ResourceBundle.getBundle("ro.dalvetec.options.messages"); //$NON-NLS-1$

	/**
	 * The storage the options are read from and written to.
	 */
	protected OptionsStorage optionsStorage;

	/**
	 * The title.
	 */
	private final String title;

	/**
	 * The key of the page.
	 */
	private final String key;

	/**
	 * Constructor.
	 *
	 * @param title The title.
	 * @param key The key of the page.
	 */
	protected OptionPage(String title, String key) {
		super(new GridBagLayout());
		this.title = title;
		this.key = key;
	}

	/**
	 * @return The title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return The key of the page.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Shows the title and the components, with the options read from the storage.
	 *
	 * @param optionsStorage The storage of the options.
	 */
	public void init(OptionsStorage optionsStorage) {
		this.optionsStorage = optionsStorage;
		removeAll();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(new JLabel(title), c);
		createComponents();
	}

	/**
	 * Writes the options shown to the storage.
	 */
	public void apply() {
		writeOptions();
	}

	/**
	 * Adds a component that takes the free space.
	 *
	 * @param component The component.
	 * @param x The column.
	 * @param y The row.
	 */
	protected void addComponent(Component component, int x, int y) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		add(component, c);
	}

	/**
	 * Creates the components and shows the options in them.
	 */
	protected abstract void createComponents();

	/**
	 * Shows the stored options in the components.
	 */
	protected abstract void readOptions();

	/**
	 * Stores the options shown in the components.
	 */
	protected abstract void writeOptions();

	/**
	 * @return The ID of the help page.
	 */
	public abstract String getHelpPageID();
}
