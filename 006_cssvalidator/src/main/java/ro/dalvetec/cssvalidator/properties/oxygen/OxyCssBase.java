package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssString;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;

/**
 * The base class for Oxygen CSS properties.
 * 
 */
public abstract class OxyCssBase extends CssProperty {

  /**
   * The CSS value.
   */
  protected CssValue value;

  /**
   * Checks if the CSS expression is unary.
   *  
   * @param expression
   * @param ac
   * @throws InvalidParamException
   */
  static void checkIsUnaryExpression(CssExpression expression, ApplContext ac) throws InvalidParamException {
    // The subclasses here call this only when their check flag is true, so the two-argument
    // constructors never enforce a single value.
    CSSExpressionUtils.checkIsUnary(expression, ac);
  }

  /**
   * Signal to caller that an exception condition happened, based on the invalid value.

   * @see {@link OxyCssBase#signalInvalidValue(Object, ApplContext)}
   */
  protected void signalInvalidValue(ApplContext ac) throws InvalidParamException {
    // Reports the stored value, so call it only after value has been assigned from the expression.
    signalInvalidValue(value, ac);
  }

  /**
   * Signal to caller that an exception condition happened, based on the parameter val.

   * @see {@link OxyCssBase#signalInvalidValue(Object, ApplContext)}
   */
  protected final void signalInvalidValue(Object val, ApplContext ac) throws InvalidParamException {
    // Always throws. Code after a call runs only on the valid path, so callers advance the
    // expression only for accepted values.
    throw new InvalidParamException("value", val, getPropertyName(), ac);
  }
  
  /**
   * Check if the given value is a function.
   * 
   * See {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.

   * @see {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   * 
   * @param val Check if the given value is a function.
   * @param ac See {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   * @return See {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   * 
   * @throws InvalidParamException See {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   */
  final boolean isFunctionAndValid(CssValue val, ApplContext ac) throws InvalidParamException {
    // Passes this property so the function is validated in the context of this property.
    return CssFunctionUtils.isFunctionAndValid(val, this, ac);
  }

  /**
   * @see {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   */
  final boolean isFunctionAndValid(ApplContext ac) throws InvalidParamException {
    // Checks the stored value, not the current expression value.
    return isFunctionAndValid(value, ac);
  }

  /**
   * Checks if the given function is valid for this property, by its name.
   *
   * @see {@link CssFunctionUtils#validateFunction(CssFunction, ApplContext, String)}.
   */
  protected boolean validateFunction(CssFunction function, ApplContext ac) {
    return CssFunctionUtils.validateFunction(function, ac, getPropertyName());
  }

  /**
   * Constructor. Constructs an invalid CSS property (empty).
   */
  protected OxyCssBase() {
  }

  /**
   * Constructor. Marks the property as set by the user.
   * 
   * @param ac
   * @param expression
   * @param check
   * 
   * @throws InvalidParamException
   */
  protected OxyCssBase(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    // Parses nothing: expression and check are ignored. The subclasses shown use the no-argument
    // constructor and call setByUser themselves.
    setByUser();
  }
  
  /**
   * Gets a string or attr, or evaluates a function.

   * @param ac See {@link CssFunctionUtils#isFunctionAndValid(CssValue, CssProperty, ApplContext)}.
   * @param expression The expression to parse.
   * @throws InvalidParamException
   */
  protected final void getValueAndCheck(ApplContext ac, CssExpression expression)
      throws InvalidParamException {
    // Reads a single value. Strings and attr() pass at once. Short-circuit evaluation runs the
    // function check only for other values.
    value = expression.getValue();
    if ((!(value instanceof CssString)) && (!(value instanceof CssAttr))
        && (!isFunctionAndValid(ac))) {
      signalInvalidValue(ac);
    }
    // Consumes exactly one value. Anything after it is left for the caller.
    expression.next();
  }

  /**
   * Gets an identifier based on the given filter.

   * @param ac See {@link OxyCssBase#signalInvalidValue(Object, ApplContext)}.
   * @param expression The expression to parse.
   * @param allowedFilter The filter applied on the identifier.
   *  
   * @throws InvalidParamException
   */
  protected final void getIdentAndCheck(ApplContext ac, CssExpression expression,
      CssIdentFilter allowedFilter) throws InvalidParamException {
    CssValue val = expression.getValue();
    // A null result means the value is neither inherit nor accepted by the filter. The raw value's
    // text is reported because value is then null.
    value = CssIdentUtils.getInheritOrAllowed(val, allowedFilter);
    if (value == null) {
      signalInvalidValue(val.toString(), ac);
    }
    expression.next();
  }

  /**
   * Checks if the given value is 'yes' or 'no'.

   * @param ac See {@link OxyCssBase#signalInvalidValue(Object, ApplContext)}.
   * @throws InvalidParamException
   */
  protected final void checkYesNoIdentifier(ApplContext ac) throws InvalidParamException {
    // Tests the stored value, so run this after value is set.
    if (!CssIdentUtils.isYesNoIdentifier(value)) {
      signalInvalidValue(ac);
    }
  }

  /**
   * Gets the CSS value
   */
  public Object get() {
    return value;
  }

  /**
   * Compares two CSS properties.
   */
  public boolean equals(CssProperty property) {
    // Two properties are equal when they have the same class and values that print the same text.
    return property != null && property.getClass() == this.getClass()
      && value.toString().equals(((OxyCssBase) property).value.toString());
  }

  /**
   * Generates an textual representation of the CSS property.
   */
  public String toString() {
    // For example "-oxy-crop-box: trim-box".
    return getPropertyName()+ ": " + value.toString();
  }

  /**
   * Adds the CSS property to the CSS style.
   */
  public void addToStyle(ApplContext ac, CssStyle style) {
    // Styles that are not OxygenCss3Style are skipped without error.
    if (style instanceof OxygenCss3Style) {
      addToOxyStyle(ac, (OxygenCss3Style) style);
    }
  }

  /**
   * Each subclass stores itself in its own field of the given style.
   */
  protected abstract void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle);
}
