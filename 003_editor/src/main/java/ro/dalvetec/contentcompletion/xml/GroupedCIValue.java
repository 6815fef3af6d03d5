package ro.dalvetec.contentcompletion.xml;

/**
 * A value that belongs to a named group. Selected members of a group are given as
 * <code>group(member1 member2)</code>.
 */
public class GroupedCIValue extends CIValue {

  /**
   * The name of the group.
   */
  private final String groupName;

  /**
   * Constructor.
   *
   * @param groupName The name of the group.
   * @param insertString The text inserted for this value.
   * @param annotation The annotation, can be <code>null</code>.
   */
  public GroupedCIValue(String groupName, String insertString, String annotation) {
    super(insertString, annotation);
    this.groupName = groupName;
  }

  /**
   * @return The name of the group.
   */
  public String getGroupName() {
    return groupName;
  }
}
