package ro.dalvetec.ecss.extensions.api.editor;

/**
 * Tells the value that an in-place editor gives and whether it is to be committed.
 */
public class EditingEvent {

  /**
   * The value given by the editor.
   */
  private final String newValue;

  /**
   * <code>true</code> to commit the value.
   */
  private final boolean commit;

  /**
   * An event that commits the value.
   *
   * @param newValue The value given by the editor.
   */
  public EditingEvent(String newValue) {
    this(newValue, true);
  }

  /**
   * Constructor.
   *
   * @param newValue The value given by the editor.
   * @param commit <code>true</code> to commit the value.
   */
  public EditingEvent(String newValue, boolean commit) {
    this.newValue = newValue;
    this.commit = commit;
  }

  /**
   * @return The value given by the editor.
   */
  public String getNewValue() {
    return newValue;
  }

  /**
   * @return <code>true</code> to commit the value.
   */
  public boolean isCommit() {
    return commit;
  }
}
