package ro.dalvetec.ecss.dita;

import ro.dalvetec.contentcompletion.xml.CIValue;

/**
 * A value placed on a level of a hierarchy (as the values of a subject scheme), with an optional
 * name to present instead of the inserted text.
 */
public class CILevelValue extends CIValue {

  /**
   * The level, 0 for the top.
   */
  private final int level;

  /**
   * The name presented for the value, can be <code>null</code>.
   */
  private final String presentationName;

  /**
   * Constructor.
   *
   * @param insertString The text inserted for this value.
   * @param annotation The annotation, can be <code>null</code>.
   * @param level The level, 0 for the top.
   * @param presentationName The name presented for the value, can be <code>null</code>.
   */
  public CILevelValue(String insertString, String annotation, int level, String presentationName) {
    super(insertString, annotation);
    this.level = level;
    this.presentationName = presentationName;
  }

  /**
   * @return The level, 0 for the top.
   */
  public int getLevel() {
    return level;
  }

  /**
   * @return The name presented for the value, can be <code>null</code>.
   */
  public String getPresentationName() {
    return presentationName;
  }
}
