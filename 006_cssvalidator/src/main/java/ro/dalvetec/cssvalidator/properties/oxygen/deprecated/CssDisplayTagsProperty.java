/*
 * Parses and stores the deprecated display-tags property. The constructor can first check that the
 * expression holds a single value, then records a deprecation warning naming the -oxy- prefixed
 * replacement. It keeps an attr() value, a function that CssFunctionUtils accepts, or one of the
 * identifiers inherit, default or none, and throws InvalidParamException for anything else.
 * addToOxyStyle, reached through the parent's addToStyle, puts the instance in the cssDisplayTags
 * slot of an OxygenCss3Style, and getPropertyInStyle reads that slot back.
 */
package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.CSSExpressionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.DeprecatedUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * Display tags deprecated Oxygen property.
 */
public class CssDisplayTagsProperty extends AbstractDeprecatedCssProperty {

  /**
   * Default value type.
   */
  private static final CssIdent DEFAULT = new CssIdent("default");
  
  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object. 
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssDisplayTagsProperty(ApplContext ac, CssExpression expression, boolean check) 
          throws InvalidParamException {
    if (check) {
      CSSExpressionUtils.checkIsUnary(expression, ac);
    }
    
    String propName = getPropertyName();
    // With the name returned by getPropertyName below, this prefix test fails, so each
    // construction records a warning that suggests -oxy-display-tags.
    if (!propName.startsWith("-oxy-")) {
      DeprecatedUtils.addWarningDeprecatedPropertyReplaced(ac, propName, "-oxy-" + propName);
    }
    
    CssValue val = expression.getValue();
    setByUser();
    // attr() values and accepted functions skip the identifier checks and are stored as given.
    if (!(val instanceof CssAttr) && !CssFunctionUtils.isFunctionAndValid(val, this, ac)) {
      // A matched identifier is replaced by the shared constant (inherit, DEFAULT or none), so
      // value holds that constant rather than the parsed object.
      if (val.equals(inherit)) {
        this.value = inherit;
      } else if (val.equals(DEFAULT)) {
        this.value = DEFAULT;
      } else if (val.equals(none)) {
        this.value = none;
      } else {
        throw new InvalidParamException("value", expression.getValue(),
            getPropertyName(), ac);
      }
    } else {
      this.value = val;
    }
    // Moves the expression past the one value this property consumes.
    expression.next();
  }

  /**
   * Create the property without any value.
   */
  public CssDisplayTagsProperty() {
  }

  @Override
  public String getPropertyName() {
    return "display-tags";
  }

  @Override
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    // The lambda lets checkForRedefinition see whether an earlier declaration already filled
    // cssDisplayTags before this one overwrites it.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssDisplayTags != null, ac, this);
    oxyStyle.cssDisplayTags = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // With resolve set, the value comes through getDisplayTags; otherwise the raw field is
    // returned, which is null if no declaration was added.
    if (resolve) {
      return ((OxygenCss3Style) style).getDisplayTags();
    }
    return ((OxygenCss3Style) style).cssDisplayTags;
  }

}
