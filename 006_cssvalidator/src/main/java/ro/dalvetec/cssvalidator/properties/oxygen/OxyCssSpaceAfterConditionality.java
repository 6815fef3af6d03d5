/*
 * Models -oxy-space-after-conditionality, whose only accepted keywords are discard and retain. The
 * checking constructor can first require a single-term expression, then marks the value as
 * user-set and lets getIdentAndCheck look the keyword up through getAllowedIdent. The property is
 * stored in, and read from, the cssSpaceAfterConditionality slot of OxygenCss3Style.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

public class OxyCssSpaceAfterConditionality extends OxyCssBase {

  /**
   * These identifiers are built once for the class, and getAllowedIdent matches incoming
   * identifiers against them.
   */
  private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents("discard", "retain");

  /**
   * Returns the matching entry of ALLOWED_VALUES; this is the validator passed to
   * getIdentAndCheck.
   */
  public static final CssIdent getAllowedIdent(CssIdent ident) {
    return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
  }

  public OxyCssSpaceAfterConditionality() {
    // A default instance holds the initial value and is not marked as set by the user.
    value = initial;
  }

  public OxyCssSpaceAfterConditionality(ApplContext ac, CssExpression expression) throws InvalidParamException {
    // This delegates with check set to false, so the unary-expression test is skipped on this
    // path.
    this(ac, expression, false);
  }

  public OxyCssSpaceAfterConditionality(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    // Only with check set is an expression of more than one term rejected before the keyword
    // lookup.
    if (check) {
      checkIsUnaryExpression(expression, ac);
    }
    setByUser();

    getIdentAndCheck(ac, expression, OxyCssSpaceAfterConditionality::getAllowedIdent);
  }

  @Override
  public String getPropertyName() {
    return "-oxy-space-after-conditionality";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // The supplier reports whether the slot is already filled, so a redefinition is noticed before
    // this instance overwrites it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssSpaceAfterConditionality != null, ac, this);
    oxyStyle.cssSpaceAfterConditionality = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getSpaceAfterConditionality();
    }
    return ((OxygenCss3Style) style).cssSpaceAfterConditionality;
  }
}
