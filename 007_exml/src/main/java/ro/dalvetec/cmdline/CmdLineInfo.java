package ro.dalvetec.cmdline;

/**
 * An external tool: a name, its command line and its working directory.
 */
public class CmdLineInfo {

	/**
	 * The name.
	 */
	private final String name;

	/**
	 * The command line.
	 */
	private final String cmdLine;

	/**
	 * The working directory.
	 */
	private final String workingDir;

	/**
	 * Constructor.
	 *
	 * @param name The name.
	 * @param cmdLine The command line.
	 * @param workingDir The working directory.
	 */
	public CmdLineInfo(String name, String cmdLine, String workingDir) {
		this.name = name;
		this.cmdLine = cmdLine;
		this.workingDir = workingDir;
	}

	/**
	 * @return The name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The command line.
	 */
	public String getCmdLine() {
		return cmdLine;
	}

	/**
	 * @return The working directory.
	 */
	public String getWorkingDir() {
		return workingDir;
	}
}
