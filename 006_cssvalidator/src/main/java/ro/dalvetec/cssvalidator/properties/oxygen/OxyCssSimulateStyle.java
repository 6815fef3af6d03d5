/*
 * Models the -oxy-simulate-style property. The checking constructor takes the current term of the
 * expression as the value, validates it with the inherited yes/no identifier check, and then moves
 * past that term. The property is stored in the cssSimulateStyle slot of an OxygenCss3Style and
 * read back from there, either directly or through that style's resolving getter.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssSimulateStyle extends OxyCssBase {

  public OxyCssSimulateStyle() {
  }

  public OxyCssSimulateStyle(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    super(ac, expression, check);
    value = expression.getValue();
    checkYesNoIdentifier(ac);
    // Only one term is consumed here, and the check flag plays no part in validation.
    expression.next();
  }

  @Override
  public String getPropertyName() {
    return "-oxy-simulate-style";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssSimulateStyle != null, ac, this);
    oxyStyle.cssSimulateStyle = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // When resolve is true, the style's getter is used instead of the raw field, which stays null
    // while the property is undeclared.
    if (resolve) {
      return ((OxygenCss3Style) style).getOxyCssSimulateStyle();
    }
    return ((OxygenCss3Style) style).cssSimulateStyle;
  }
}
