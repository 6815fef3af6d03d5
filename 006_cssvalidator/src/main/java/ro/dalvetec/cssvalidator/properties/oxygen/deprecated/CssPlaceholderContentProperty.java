package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.properties.css21.CssContent;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

import ro.dalvetec.cssvalidator.properties.oxygen.DeprecatedUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * placeholder-content deprecated Oxygen property. 
 */
public class CssPlaceholderContentProperty extends CssContent {

  /**
   * Creates the property by parsing the given expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssPlaceholderContentProperty(ApplContext ac, CssExpression expression, 
          boolean check) throws InvalidParamException {
    // CssContent parses and validates the value. Bad input throws there, before any deprecation
    // warning is added.
    super(ac, expression, check);
    
    String propName = getOwnPropertyName();
    // "placeholder-content" lacks the "-oxy-" prefix, so the warning suggests
    // "-oxy-placeholder-content".
    if (!propName.startsWith("-oxy-")) {
      DeprecatedUtils.addWarningDeprecatedPropertyReplaced(ac, propName, "-oxy-" + propName);
    }
  }

  /**
   * Creates the property without any value. 
   */
  public CssPlaceholderContentProperty() {
  }

  // The library's CssContent declares getPropertyName() final, so this property gives its own name here.
  public String getOwnPropertyName() {
    return "placeholder-content";
  }

  /**
   * Overrides the CssContent comparison so this property never matches another.
   */
  @Override
  public boolean equals(CssProperty property) {
    // Deprecated properties are not relevant in the results
    return false;
  }

  @Override
  public void addToStyle(ApplContext ac, CssStyle style) {
    // Direct cast, so a style that is not OxygenCss3Style throws ClassCastException.
    OxygenCss3Style oxyStyle = (OxygenCss3Style) style;
    
    // A redefinition is reported when placeholder-content is already set, then this instance
    // replaces it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssPlaceholderContent != null, ac, this);
    oxyStyle.cssPlaceholderContent = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // With resolve the style getter is used. Otherwise the raw field.
    if (resolve) {
      return ((OxygenCss3Style) style).getPlaceholderContent();
    }
    return ((OxygenCss3Style) style).cssPlaceholderContent;
  }

}
