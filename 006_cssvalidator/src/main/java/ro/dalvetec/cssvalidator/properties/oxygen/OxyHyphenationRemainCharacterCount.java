/*
 * Models -oxy-hyphenation-remain-character-count. The checking constructor takes one term and
 * accepts a number of at least 1, an attr() value, or a function that isFunctionAndValid approves.
 * The property is stored in the cssHyphenationRemainCharacterCount slot of OxygenCss3Style, and
 * getPropertyInStyle reads it either directly or through getHyphenationRemainCharacterCount.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssNumber;

public class OxyHyphenationRemainCharacterCount extends OxyCssBase {
  public OxyHyphenationRemainCharacterCount() {
  }

  public OxyHyphenationRemainCharacterCount(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    value = expression.getValue();
    if (value instanceof CssNumber) {
      int cc = ((CssNumber)value).getInt();
      // The integer value must be 1 or more; for example, a count of 0 is signalled as invalid,
      // while 3 is accepted.
      if (cc < 1) {
        signalInvalidValue(ac);
      }
    } else if (!(value instanceof CssAttr) && !isFunctionAndValid(ac)) {
      signalInvalidValue(ac);
    }
    // The constructor advances past the one term it read; the check flag is unused.
    expression.next();
  }

  @Override
  public String getPropertyName() {
    return "-oxy-hyphenation-remain-character-count";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssHyphenationRemainCharacterCount != null, ac, this);
    oxyStyle.cssHyphenationRemainCharacterCount = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getHyphenationRemainCharacterCount();
    }
    return ((OxygenCss3Style) style).cssHyphenationRemainCharacterCount;
  }
}
