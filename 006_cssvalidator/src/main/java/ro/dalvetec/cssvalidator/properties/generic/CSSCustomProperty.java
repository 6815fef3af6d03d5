package ro.dalvetec.cssvalidator.properties.generic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;

/**
 * A property of a CSS vocabulary read from an XML file: its name, its allowed values and the types
 * of values it accepts. It is the validator property that {@link CssCustomValidatorFactory} hands out.
 */
public class CSSCustomProperty extends CssProperty {

  /**
   * The property name.
   */
  private final String name;

  /**
   * The allowed values, e.g. "auto".
   */
  private final List<String> values = new ArrayList<>();

  /**
   * The accepted value types, e.g. "length".
   */
  private final List<String> types = new ArrayList<>();

  /**
   * Create the property.
   *
   * @param name   The property name.
   * @param values The allowed values.
   * @param types  The accepted value types, <code>null</code> for none.
   */
  public CSSCustomProperty(String name, List<String> values, String[] types) {
    this.name = name;
    mergeValues(values, types);
  }

  /**
   * Add the values and types of another definition of the same property.
   *
   * @param values The allowed values.
   * @param types  The accepted value types, <code>null</code> for none.
   */
  public void mergeValues(List<String> values, String[] types) {
    this.values.addAll(values);
    if (types != null) {
      this.types.addAll(Arrays.asList(types));
    }
  }

  /**
   * @return The allowed values.
   */
  @Override
  public Object get() {
    return values;
  }

  @Override
  public String getPropertyName() {
    return name;
  }

  @Override
  public boolean equals(CssProperty property) {
    return property instanceof CSSCustomProperty && toString().equals(property.toString());
  }

  /**
   * For example "margin-side: [auto, none] [length, percentage]".
   */
  @Override
  public String toString() {
    return name + ": " + values + " " + types;
  }

  /**
   * The vocabulary's properties are not kept in a style.
   */
  @Override
  public void addToStyle(ApplContext ac, CssStyle style) {
    // NOOP
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    return null;
  }
}
