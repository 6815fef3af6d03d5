package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property.
 * 
 */
public class OxyCssChangebarOffset extends OxyCssBase {
  
  /**
   * Constructor. Constructs an valid, empty CSS property.
   * 
   * @see CssProperty#CssProperty()
   */
  public OxyCssChangebarOffset() {
  }

  /**
   * Constructor. 
	 * 
   * @param ac see {@link #getValueAndCheck(ApplContext, CssExpression)}
   * @param expression The parsed expression
   * 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssChangebarOffset(ApplContext ac, CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  /**
   * Constructor. 
   * Parses the property and validates it.
   * 
   * @param ac see {@link #getValueAndCheck(ApplContext, CssExpression)}
   * @param expression The parsed expression
   * @param check Not used.
   * 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssChangebarOffset(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {

    // check is ignored, so only this first value is validated.
    CssValue val = expression.getValue();
    setByUser();
    // Types 4 and 6 are stored unchecked. Type 5 is stored only if checkEqualsZero does not throw.
    switch (val.getType()) {
    case CssTypes.CSS_PERCENTAGE:
    case CssTypes.CSS_LENGTH:
      value = val;
      break;
    case CssTypes.CSS_NUMBER:
      val.getCheckableValue().checkEqualsZero(ac, this);
      value = val;
      break;
    default:
      // Per the comment below, attr() values are accepted with no further check. Functions are
      // accepted only when validateFunction passes. The cast relies on raw type 11.
      int rawType = val.getRawType();
      // 20 is attr(), 11 is a function.
      if (rawType == CssTypes.CSS_ATTR || 
          (rawType == CssTypes.CSS_FUNCTION && validateFunction((CssFunction) val, ac))) {
        value = val;
      } else {
        /* fault */
        signalInvalidValue(val, ac);
      }
    }
    // Reached only when the value was accepted, since signalInvalidValue always throws.
    expression.next();
  }

  /**
   * Gets the CSS property name.
   */
  public String getPropertyName() {
    return "-oxy-changebar-offset";
  }

  /**
   * Adds the CSS property to the given CSS style.
   * 
   * @param style3 The CSS style where the property is added to.
   */
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // Checks for an earlier declaration before this one overwrites the field.
    style3.checkForRedefinition(() -> style3.cssChangebarOffset != null, ac, this);
    style3.cssChangebarOffset = this;
  }

  /**
   * Gets this CSS property, if defined, from the given CSS style.
   * 
   * @param style The CSS style from where the property should be taken.
   * @param inherit If <code>true</code> and the property isn't defined, will get the
   * value from the CSS style ancestor.
   * 
   * @return The CSS property.
   */
  public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
    if (inherit) {
      return ((OxygenCss3Style) style).getChangebarOffset();
    } else {
      // Without inherit, only this style's own field is returned, which may be null.
      return ((OxygenCss3Style) style).cssChangebarOffset;
    }
  }
}
