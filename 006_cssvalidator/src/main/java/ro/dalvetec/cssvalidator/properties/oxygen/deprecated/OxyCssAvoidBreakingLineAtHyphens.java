package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

import ro.dalvetec.cssvalidator.properties.oxygen.OxyCssBase;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * The -oxy-avoid-breaking-line-at-hyphens property deprecated stub.
 * 
 */
public class OxyCssAvoidBreakingLineAtHyphens extends OxyCssBase {

  /**
   * Empty property, with no value parsed.
   */
  public OxyCssAvoidBreakingLineAtHyphens() {
    super();
  }

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public OxyCssAvoidBreakingLineAtHyphens(ApplContext ac, CssExpression expression)
      throws InvalidParamException {
    // Same as the three-argument constructor with check set to false.
    this(ac, expression, false);
  }

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object.
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public OxyCssAvoidBreakingLineAtHyphens(ApplContext ac, CssExpression expression, boolean check)
      throws InvalidParamException {
    // No deprecation warning is added here, since the name already carries the "-oxy-" prefix.
    super(ac, expression, check);
    
    
    // Read after the base constructor runs. checkYesNoIdentifier works on this field, so it must
    // be assigned before that call.
    this.value = expression.getValue();
    checkYesNoIdentifier(ac);
    // Advances past the single term this property consumes.
    expression.next();
  }

  @Override
  public String getPropertyName() {
    return "-oxy-avoid-breaking-line-at-hyphens";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // A redefinition is reported when the property is already set, then this instance replaces it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssAvoidBreakingLineAtHyphens != null, ac, this);
    oxyStyle.cssAvoidBreakingLineAtHyphens = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // With resolve the style getter is used. Otherwise the raw field.
    if (resolve) {
      return ((OxygenCss3Style) style).getAvoidBreakingLineAtHyphens();
    }
    return ((OxygenCss3Style) style).cssAvoidBreakingLineAtHyphens;
  }

  
}
