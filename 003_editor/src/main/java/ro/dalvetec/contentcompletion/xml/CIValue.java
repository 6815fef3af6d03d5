package ro.dalvetec.contentcompletion.xml;

/**
 * A value proposed for an attribute: the text to insert and its annotation.
 */
public class CIValue {

  /**
   * The text inserted for this value.
   */
  private final String insertString;

  /**
   * The annotation shown for this value, can be <code>null</code>.
   */
  private final String annotation;

  /**
   * Constructor.
   *
   * @param insertString The text inserted for this value.
   * @param annotation The annotation, can be <code>null</code>.
   */
  public CIValue(String insertString, String annotation) {
    this.insertString = insertString;
    this.annotation = annotation;
  }

  /**
   * @return The text inserted for this value.
   */
  public String getInsertString() {
    return insertString;
  }

  /**
   * @return The annotation, can be <code>null</code>.
   */
  public String getAnnotation() {
    return annotation;
  }
}
