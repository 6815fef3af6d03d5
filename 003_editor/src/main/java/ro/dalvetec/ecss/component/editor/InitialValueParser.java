package ro.dalvetec.ecss.component.editor;

import ro.dalvetec.contentcompletion.xml.CIValue;

/**
 * Reads the initial value of an attribute to tell which of the proposed values it holds.
 */
public interface InitialValueParser {

  /**
   * Parses the value.
   *
   * @param value The attribute value, can be <code>null</code>.
   * @param separator The separator between the values.
   */
  void parse(String value, String separator);

  /**
   * @param value A proposed value.
   * @return <code>true</code> if the last parsed value holds it.
   */
  boolean isSelected(CIValue value);
}
