package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property.
 */
public class OxyCssChangebarPlacement extends OxyCssBase {
  
  /**
   * The allowed identifier values.
   */
  private static final CssIdent ALLOWED_VALUES[] = CssIdentUtils.getCssIdents(new String[] { "start", "end", "left", "right" });
    
  /**
   * Finds the allowed value.
   * 
   * @param ident The identifier to check for.
   * @return The identifier found in allowed values, <code>null</code> otherwise.
   */
  public static final CssIdent getAllowedIdent(CssIdent ident) {
    return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
  }

  /**
   * Constructor.
   */
  public OxyCssChangebarPlacement() {
  }

  /**
   * Constructor. 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssChangebarPlacement(ApplContext ac, CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  /**
   * Constructor. 
   * @param check  if true perform a unary expression check
   * @exception InvalidParamException Thrown whenever (any)
   *   of the values is invalid.
   */
  public OxyCssChangebarPlacement(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    
    // The unary check is skipped by the two-argument constructor.
    if (check) {
      checkIsUnaryExpression(expression, ac);
    }
    setByUser();

    // Only one value is read. Any following values are not inspected here.
    CssValue val = expression.getValue();
    // Type 0 is an identifier.
    if (val.getType() == CssTypes.CSS_IDENT) {
      CssIdent id = (CssIdent) val;
      // Only start, end, left and right match. Inherit is not in the list, so it is rejected here.
      value = getAllowedIdent(id);
      if (value == null) {
        signalInvalidValue(val.toString(), ac);
      }
    } else if (! (val instanceof CssAttr)) {
      // Apart from identifiers, only attr() values get past this check.
      signalInvalidValue(val.toString(), ac);
    }
    // Reached only when no exception was thrown.
    expression.next();
  }

  public String getPropertyName() {
    return "-oxy-changebar-placement";
  }

  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // Checks for an earlier declaration before this one replaces it.
    style3.checkForRedefinition(() -> style3.cssChangebarPlacement != null, ac, this);
    style3.cssChangebarPlacement = this;
  }

  public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
    // The cast throws for styles that are not OxygenCss3Style.
    if (inherit) {
      return ((OxygenCss3Style) style).getChangebarPlacement();
    } else {
      return ((OxygenCss3Style) style).cssChangebarPlacement;
    }
  }
}
