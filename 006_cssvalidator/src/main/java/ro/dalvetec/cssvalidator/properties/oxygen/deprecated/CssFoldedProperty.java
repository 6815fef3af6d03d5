package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.CSSExpressionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.CssIdentUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.DeprecatedUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/** 
 * Folded deprecated Oxygen property.
 */
public class CssFoldedProperty extends AbstractDeprecatedCssProperty {

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssFoldedProperty(ApplContext ac, CssExpression expression, boolean check) 
          throws InvalidParamException {
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    
    String propName = getPropertyName();
    if (!propName.startsWith("-oxy-")) {
      // "folded" lacks the "-oxy-" prefix, so the warning suggests "-oxy-folded".
      DeprecatedUtils.addWarningDeprecatedPropertyReplaced(ac, propName, "-oxy-" + propName);
    }
    
    CssValue val = expression.getValue();
    setByUser();
    // Values other than attr() must be a valid function or a true/false identifier, otherwise the
    // constructor throws. attr() is stored as is.
    if (!(val instanceof CssAttr)) {
      if (CssFunctionUtils.isFunctionAndValid(val, this, ac) || CssIdentUtils.isTrueFalseIdentifier(val)) {
        this.value = val;
      } else {
        throw new InvalidParamException("value", expression.getValue(),
            getPropertyName(), ac);
      }
    } else {
      this.value = val;
    }
    // Advances past the single term on every non-throwing path.
    expression.next();
  }

  /**
   * Create the property without any value.
   */
  public CssFoldedProperty() {
  }

  @Override
  public String getPropertyName() {
    return "folded";
  }

  @Override
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // A redefinition is reported when folded is already set, then this instance replaces it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssFolded != null, ac, this);
    oxyStyle.cssFolded = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // With resolve the style getter is used. Otherwise the raw field, null if never set.
    if (resolve) {
      return ((OxygenCss3Style) style).getFolded();
    }
    return ((OxygenCss3Style) style).cssFolded;
  }

}
