/*
 * Parses and stores the deprecated foldable property. After the optional single-value check and
 * the deprecation warning, one combined test accepts an attr() value, a function that
 * CssFunctionUtils accepts, or a true/false identifier; anything else throws
 * InvalidParamException. addToOxyStyle puts the instance in the cssFoldable slot of an
 * OxygenCss3Style, and getPropertyInStyle reads it back.
 */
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
 * Foldable description deprecated Oxygen property. 
 */
public class CssFoldableProperty extends AbstractDeprecatedCssProperty {

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssFoldableProperty(ApplContext ac, CssExpression expression, boolean check) 
          throws InvalidParamException {
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    
    String propName = getPropertyName();
    if (!propName.startsWith("-oxy-")) {
      DeprecatedUtils.addWarningDeprecatedPropertyReplaced(ac, propName, "-oxy-" + propName);
    }

    CssValue val = expression.getValue();
    setByUser();
    // The tests short-circuit in order, so isFunctionAndValid is not called for attr() values, and
    // the identifier check runs only when the value is not an accepted function.
    if (val instanceof CssAttr || CssFunctionUtils.isFunctionAndValid(val, this, ac) 
        || CssIdentUtils.isTrueFalseIdentifier(val)) {
      this.value = val;
    } else {
      throw new InvalidParamException("value", expression.getValue(),
          getPropertyName(), ac);
    }
    // Runs on every successful path, stepping past the single consumed value.
    expression.next();
  }

  /**
   * Create the property without any value.
   */
  public CssFoldableProperty() {
  }

  @Override
  public String getPropertyName() {
    return "foldable";
  }

  @Override
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // checkForRedefinition gets a test for an existing cssFoldable before the field is
    // overwritten.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssFoldable != null, ac, this);
    oxyStyle.cssFoldable = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // resolve picks getFoldable; otherwise the raw field, possibly null, is returned.
    if (resolve) {
      return ((OxygenCss3Style) style).getFoldable();
    }
    return ((OxygenCss3Style) style).cssFoldable;
  }

}
