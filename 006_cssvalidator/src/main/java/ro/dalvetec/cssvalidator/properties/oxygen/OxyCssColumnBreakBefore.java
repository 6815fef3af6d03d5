package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css.CssPageBreakBefore;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property {@code -oxy-column-break-before}.
 *
 */
public class OxyCssColumnBreakBefore extends CssPageBreakBefore {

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
  public OxyCssColumnBreakBefore() {
    // The no-argument constructor starts from initial.
    this.value = initial;
  }

  /**
   * Constructor. Parses the {@code expression} for
   * a CSS property.
   * @param ac The context to construct the property into.
   * @param expression The expression to parse.
   * @param check If <code>true</code>, it will check if the expression is unary.
   * @throws InvalidParamException See {@link CssPageBreakBefore#CssPageBreakBefore(ApplContext, CssExpression, boolean)}. 
   */
  public OxyCssColumnBreakBefore(ApplContext ac, CssExpression expression, boolean check)
      throws InvalidParamException {
    // The unary check runs before setByUser, so a rejected expression never marks the property as
    // set.
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    setByUser();
    CssValue val = expression.getValue();
    //handle inherit and allowed
    value = CssIdentUtils.getInheritOrAllowed(val, OxyCssColumnBreakBefore::getAllowedIdent);
    // This class extends CssPageBreakBefore rather than OxyCssBase, so it throws directly with the
    // raw value's text.
    if (value == null) {
      throw new InvalidParamException("value",
          val.toString(), getPropertyName(), ac);
    }
    // Consumes the single accepted value.
    expression.next();
  }

  /**
   * Constructor. Parses the {@code expression} for
   * a CSS property.
   * @param ac The context to construct the property into.
   * @param expression The expression to parse.
   * @throws InvalidParamException See {@link CssPageBreakBefore#CssPageBreakBefore(ApplContext, CssExpression, boolean)}. 
   */
  public OxyCssColumnBreakBefore(ApplContext ac, CssExpression expression)
      throws InvalidParamException {
    // The two-argument form never runs the unary check.
    this(ac, expression, false);
  }

}
