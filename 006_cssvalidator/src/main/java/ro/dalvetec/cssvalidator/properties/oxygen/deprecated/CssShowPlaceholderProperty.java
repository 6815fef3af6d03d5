/*
 * Parses and stores the deprecated show-placeholder property. After the optional single-value
 * check and the warning that suggests the -oxy- name, function values are handed to
 * CssFunctionUtils. Other values must equal inherit, default, always or no, and any other value
 * throws InvalidParamException. The instance is kept in the cssShowPlaceholder slot of an
 * OxygenCss3Style and read back through getPropertyInStyle.
 */
package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.CSSExpressionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.CssPropertiesUtil;
import ro.dalvetec.cssvalidator.properties.oxygen.DeprecatedUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * show-placeholder property.
 */
public class CssShowPlaceholderProperty extends AbstractDeprecatedCssProperty {

  /**
   * Default value type.
   */
  private static final CssIdent DEFAULT = new CssIdent("default");
  
  /**
   * Always value type.
   */
  private static final CssIdent ALWAYS = new CssIdent("always");
  
  /**
   * No value type.
   */
  private static final CssIdent NO = new CssIdent("no");
  
  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssShowPlaceholderProperty(ApplContext ac, CssExpression expression, boolean check) 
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
    // A function value is stored only when CssFunctionUtils accepts it; otherwise value stays
    // unassigned and no exception is thrown from this branch.
    if (CssPropertiesUtil.isFunction(val)) {
      if (CssFunctionUtils.isFunctionAndValid(val, this, ac)) {
        this.value = val;
      }
    } else if (val.equals(inherit)) {
      this.value = inherit;
    } else if (val.equals(DEFAULT)) {
      this.value = DEFAULT;
    } else if (val.equals(ALWAYS)) {
      this.value = ALWAYS;
    } else if (val.equals(NO)) {
      this.value = NO;
    } else {
      throw new InvalidParamException("value", expression.getValue(),
          getPropertyName(), ac);
    }
    // Steps past the single value for both functions and identifiers.
    expression.next();
  }

  /**
   * Create the property without any value.
   */
  public CssShowPlaceholderProperty() {
  }

  @Override
  public String getPropertyName() {
    return "show-placeholder";
  }

  @Override
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // Lets checkForRedefinition look for an earlier show-placeholder declaration before this
    // instance replaces it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssShowPlaceholder != null, ac, this);
    oxyStyle.cssShowPlaceholder = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // resolve uses getShowPlaceholder; otherwise the field is returned as stored.
    if (resolve) {
      return ((OxygenCss3Style) style).getShowPlaceholder();
    }
    return ((OxygenCss3Style) style).cssShowPlaceholder;
  }

}
