/*
 * Options page for editing a list of external command-line tools, kept in the options storage
 * under one property key. createComponents builds the model, fills it through readOptions and then
 * adds it to the page. writeOptions turns the model's list back into an array under the same key.
 */
package ro.dalvetec.exml.options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dalvetec.cmdline.CmdLineInfo;
import ro.dalvetec.cmdline.CmdLineToolsModel;
import ro.dalvetec.options.OptionPage;

/**
 * External tools option page panel.
 */
public class ExternalToolsPane extends OptionPage {

	/**
	 * The key of the pane
	 */
	public static final String EXTERNAL_TOOLS_PANE_KEY = "key.external.tools.option.pane";	//$NON-NLS-1$

	/**
	 * The title.
	 */
	private static final String TITLE = "External_tools"; //$NON-NLS-1$

	/**
	 * The commands configuration bounded model.
	 */
	private CmdLineToolsModel commandsModel;

	/**
	 * Constructor.
	 */
	public ExternalToolsPane() {
		super(
				messages.getString(TITLE),
				EXTERNAL_TOOLS_PANE_KEY);
	}

	/**
	 * @see ro.dalvetec.options.OptionPage#createComponents()
	 */
	@Override
	protected void createComponents() {
		// The model must exist before readOptions runs, because readOptions passes the loaded list
		// to it.
		commandsModel = new CmdLineToolsModel(true);
		readOptions();
		addComponent(commandsModel, 0, 1);
	}

	/**
	 * @see ro.dalvetec.options.OptionPage#readOptions()
	 */
	@Override
	protected void readOptions() {
		List<CmdLineInfo> list = new ArrayList<CmdLineInfo>();
		CmdLineInfo[] cliArr;
		cliArr = (CmdLineInfo[]) optionsStorage.getObjectArrayProperty("external.tool.cmds", CmdLineInfo.class);
		// If nothing is stored, or the stored array is empty, the model gets an empty list rather
		// than null.
		if(cliArr != null && cliArr.length > 0) {
			list.addAll(Arrays.asList(cliArr));
		}
		commandsModel.setCommands(list);
	}

	/**
	 * @see ro.dalvetec.options.OptionPage#writeOptions()
	 */
	@Override
	protected void writeOptions() {
		List<CmdLineInfo> list = commandsModel.getCommands();

		// The typed empty array makes toArray return a CmdLineInfo[], which matches the cast in
		// readOptions.
		optionsStorage.setObjectArrayProperty("external.tool.cmds", list.toArray(new CmdLineInfo[0]));
	}

	/**
	 * @see ro.dalvetec.options.OptionPage#getHelpPageID()
	 */
	@Override
	public String getHelpPageID() {
		return "preferences-external-tools";
	}
}
