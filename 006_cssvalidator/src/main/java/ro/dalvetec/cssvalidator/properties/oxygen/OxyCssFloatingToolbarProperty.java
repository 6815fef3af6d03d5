package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssString;
import org.w3c.css.values.CssValue;

/**
 * A CSS3 property in the Oxygen namespace.
 *
 */
public class OxyCssFloatingToolbarProperty extends AbstractCssStylelessProperty {

  /**
   * CSS3 property name.
   */
  private static final String PROPERTY_NAME = "floating-toolbar";

  /**
   * Constructs an invalid CSS property (empty).
   */
  public OxyCssFloatingToolbarProperty() {}

  /**
   * Constructs an invalid CSS property (empty).
   * 
   * @param ac
   * @param expression {@link CssExpression}.
   * @throws InvalidParamException
   */
  public OxyCssFloatingToolbarProperty(ApplContext ac, CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  /**
   * Constructs an invalid CSS property (empty).
   * 
   * @param ac
   * @param expression {@link CssExpression}.
   * @param check if true perform a unary expression check
   * @throws InvalidParamException
   */
  public OxyCssFloatingToolbarProperty(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    // The parent constructor runs first and receives the check flag.
    super(ac, expression, check);
    // Any number of values is accepted, including none. Each value must be a string or a valid
    // function.
    while (!expression.end()) {
      CssValue currentValue = expression.getValue();
      // The function check runs first. A plain string that fails it is still accepted.
      if (!isFunctionAndValid(currentValue, ac) && !(currentValue instanceof CssString)) {
        signalInvalidValue(currentValue, ac);
      }
      expression.next();
    }

  }

  /**
   * Gets the CSS property name.
   */
  public String getPropertyName() {
    // Yields "-oxy-floating-toolbar".
    return "-oxy-" + PROPERTY_NAME;
  }

  /**
   * Compares two CSS3 properties.
   */
  public boolean equals(CssProperty property) {
    // Two properties are equal when they have the same class and values that print the same text.
    return property != null && property.getClass() == this.getClass()
        && value.toString().equals(((OxyCssBase) property).value.toString());
  }
}
