/*
 * Models -oxy-hyphenation-character. The checking constructor reads only the current term and
 * accepts three things: a string that still has characters once every quote is removed, an attr()
 * value, or a function approved by isFunctionAndValid. The property is kept in the
 * cssHyphenationCharacter slot of OxygenCss3Style and read either raw or through
 * getHyphenationCharacter.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import java.util.regex.Pattern;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssString;

public class OxyHyphenationCharacter extends OxyCssBase {

  public OxyHyphenationCharacter() {
  }

  /**
   * This matches any single or double quote character, wherever it appears.
   */
  private static final Pattern QUOTES_PATTERN = Pattern.compile("['\"]");

  public OxyHyphenationCharacter(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    value = expression.getValue();
    if (value instanceof CssString) {
      // actually, CSS string are allowed to contain no character, but this property cannot be an empty string
      String str = ((String)value.get());
      // Every quote is stripped, not just the outer pair. So a string made only of quote
      // characters, such as two quotes in a row, counts as empty and is signalled as invalid.
      str = QUOTES_PATTERN.matcher(str).replaceAll("");
      if (str.length() == 0) {
        signalInvalidValue(ac);
      }
    } else if (!(value instanceof CssAttr) && !isFunctionAndValid(ac)) {
      signalInvalidValue(ac);
    }
    // The constructor moves past the one term it used; the check flag is not consulted.
    expression.next();
  }

  @Override
  public String getPropertyName() {
    return "-oxy-hyphenation-character";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssHyphenationCharacter != null, ac, this);
    oxyStyle.cssHyphenationCharacter = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getHyphenationCharacter();
    }
    return ((OxygenCss3Style) style).cssHyphenationCharacter;
  }
}
