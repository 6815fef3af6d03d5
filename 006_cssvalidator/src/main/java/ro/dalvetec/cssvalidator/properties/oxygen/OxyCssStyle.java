/*
 * Models -oxy-style. The checking constructor marks the value as user-set and hands the expression
 * to the inherited getValueAndCheck, without using the check flag. The property lives in the
 * cssStyle slot of OxygenCss3Style and is read raw, or through getOxyStyle when resolve is true.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssStyle extends OxyCssBase {

  public OxyCssStyle() {
  }

  public OxyCssStyle(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    setByUser();
    getValueAndCheck(ac, expression);
  }

  @Override
  public String getPropertyName() {
    return "-oxy-style";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // The supplier tells whether cssStyle is already set, so a second declaration is detected
    // before it is replaced.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssStyle != null, ac, this);
    oxyStyle.cssStyle = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getOxyStyle();
    }
    return ((OxygenCss3Style) style).cssStyle;
  }
}
