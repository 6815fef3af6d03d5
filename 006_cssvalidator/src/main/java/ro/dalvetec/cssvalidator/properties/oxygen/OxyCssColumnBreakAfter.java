package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css.CssPageBreakAfter;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property {@code -oxy-column-break-after}.
 *
 */
public class OxyCssColumnBreakAfter extends CssPageBreakAfter {

  /**
   * All allowed values for this property.
   */
  private static final CssIdent ALLOWED_VALUES[] = CssIdentUtils.getCssIdents(new String[] {"auto", "always", "avoid"});

  /**
   * Finds the given identifier in the allowed values.
   * 
   * @param ident Identifier to find.
   * @return the ident if found null otherwise.
   */
  public static final CssIdent getAllowedIdent(CssIdent ident) {
    // Only "auto", "always" and "avoid" match.
    return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
  }

  /**
   * Constructor. Sets the initial value.
   */
  public OxyCssColumnBreakAfter() {
    // The no-argument constructor starts from initial.
    this.value = initial;
  }

  /**
   * Constructor. Parses the CSS property.
   * @param ac The application context.
   * @param expression The expression to parse.
   * @param check If <code>true</code>, it will check if the expression is unary.
   * @throws InvalidParamException See {@link CssPageBreakAfter#CssPageBreakAfter(ApplContext, CssExpression, boolean)}.
   */
  public OxyCssColumnBreakAfter(ApplContext ac, CssExpression expression, boolean check)
      throws InvalidParamException {
    // The unary check runs before setByUser, so a rejected expression never marks the property as
    // set.
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    setByUser();
    CssValue val = expression.getValue();
    //handle inherit and allowed
    value = CssIdentUtils.getInheritOrAllowed(val, OxyCssColumnBreakAfter::getAllowedIdent);
    // This class extends CssPageBreakAfter rather than OxyCssBase, so it throws directly instead
    // of calling signalInvalidValue.
    if (value == null) {
      throw new InvalidParamException("value",
          val.toString(), getPropertyName(), ac);
    }
    // Consumes the single accepted value.
    expression.next();
  }

  /**
   * Constructor. Parses the CSS property.
   * @param ac The application context.
   * @param expression The expression to parse.
   * @throws InvalidParamException See {@link CssPageBreakAfter#CssPageBreakAfter(ApplContext, CssExpression, boolean)}.
   */
  public OxyCssColumnBreakAfter(ApplContext ac, CssExpression expression)
      throws InvalidParamException {
    // The two-argument form never runs the unary check.
    this(ac, expression, false);
  }

}
