/*
 * Parses and stores the deprecated editable property. It follows the same pattern as the other
 * deprecated properties: an optional single-value check, a warning that suggests the -oxy- name,
 * then validation of the value. attr() values and functions that CssFunctionUtils accepts are
 * kept, as are identifiers that CssIdentUtils reports as true or false; any other value throws
 * InvalidParamException. The instance is stored in the cssEditable slot of an OxygenCss3Style and
 * read back by getPropertyInStyle.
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
 * Editable deprecated Oxygen property.
 */
public class CssEditableProperty extends AbstractDeprecatedCssProperty {

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssEditableProperty(ApplContext ac, CssExpression expression, boolean check) 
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
    if (!(val instanceof CssAttr) && !CssFunctionUtils.isFunctionAndValid(val, this, ac)) {
      // Only a true or false identifier passes here; any other plain value ends construction with
      // an exception.
      if (CssIdentUtils.isTrueFalseIdentifier(val)) {
        this.value = val;
      } else {
        throw new InvalidParamException("value", expression.getValue(),
            getPropertyName(), ac);
      }
      // The expression is advanced only on this path; the attr() and function branch below leaves
      // its position unchanged.
      expression.next();
    } else {
      this.value = val;
    }
  }

  /**
   * Create the property without any value.
   */
  public CssEditableProperty() {
  }

  @Override
  public String getPropertyName() {
    return "editable";
  }

  @Override
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // Lets checkForRedefinition test for an earlier editable declaration before this instance
    // replaces it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssEditable != null, ac, this);
    oxyStyle.cssEditable = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // Resolving goes through getEditable, while the unresolved path returns the field as set by
    // addToOxyStyle.
    if (resolve) {
      return ((OxygenCss3Style) style).getEditable();
    }
    return ((OxygenCss3Style) style).cssEditable;
  }

}
