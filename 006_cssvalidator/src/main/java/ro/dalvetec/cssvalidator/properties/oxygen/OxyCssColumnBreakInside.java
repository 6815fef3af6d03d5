package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css.CssPageBreakInside;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property {@code -oxy-column-break-inside}.
 * 
 */
public class OxyCssColumnBreakInside extends CssPageBreakInside {

  /**
   * All allowed values for this property.
   */
  private static final CssIdent ALLOWED_VALUES[] = CssIdentUtils.getCssIdents(new String[] {"auto", "avoid"});

  /**
   * Finds the given identifier in the allowed values.
   * 
   * @param ident Identifier to find.
   * @return the ident if found null otherwise.
   */
  public static final CssIdent getAllowedIdent(CssIdent ident) {
    // Only "auto" and "avoid" match. "always" is rejected here, unlike the before and after
    // variants.
    return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
  }

  /**
   * Constructor.
   */
  public OxyCssColumnBreakInside() {
    // The no-argument constructor starts from initial.
    this.value = initial;
  }

  /**
   * Constructor. 
   * 
   * @param ac The context to build the property into.
   * @param expression The expression to parse.
   * @param check If <code>true</code> it will check if the expression is unary.
   */
  public OxyCssColumnBreakInside(ApplContext ac, CssExpression expression, boolean check)
      throws InvalidParamException {
    // The unary check runs before setByUser.
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    setByUser();
    CssValue val = expression.getValue();
    //handle inherit and allowed
    value = CssIdentUtils.getInheritOrAllowed(val, OxyCssColumnBreakInside::getAllowedIdent);
    // A null result means the value is neither inherit nor allowed. The exception reports the raw
    // value's text.
    if (value == null) {
      throw new InvalidParamException("value",
          val.toString(), getPropertyName(), ac);
    }
    expression.next();
  }

  /**
   * Constructor. 
   * 
   * @param ac The context to build the property into.
   * @param expression The expression to parse.
   */
  public OxyCssColumnBreakInside(ApplContext ac, CssExpression expression) throws InvalidParamException {
    // The two-argument form never runs the unary check.
    this(ac, expression, false);
  }

}
