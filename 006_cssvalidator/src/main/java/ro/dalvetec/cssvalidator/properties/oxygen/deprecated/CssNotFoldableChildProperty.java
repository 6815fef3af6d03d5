/*
 * Parses the deprecated not-foldable-child property, which, unlike its siblings, holds a list of
 * values and extends CssProperty directly. The constructor records the deprecation warning and
 * then walks every value in the expression. Each value must be attr(), an accepted function or any
 * identifier, and must be followed by a comma; only the last value may instead be followed by a
 * space. addToStyle casts the style to OxygenCss3Style and stores the instance in its
 * cssNotFoldableChild slot.
 */
package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import java.util.ArrayList;
import java.util.List;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.DeprecatedUtils;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * not-foldable-child deprecated Oxygen property.
 */
public class CssNotFoldableChildProperty extends CssProperty {

  /**
   * The list of values.
   */
  private final List<CssValue> values = new ArrayList<CssValue>(1);

  /**
   * Create the property with an expression.
   * 
   * @param ac The current application context.
   * @param expression The expression to construct the object.
   * @param check If true force some verifications.
   * 
   * @throws InvalidParamException The expression was incorrect.
   */
  public CssNotFoldableChildProperty(ApplContext ac, CssExpression expression, boolean check) 
          throws InvalidParamException {
    // Counts the values consumed so far, both to find the last value and to end the loop.
    int counter = 0;
    
    String propName = getPropertyName();
    if (!propName.startsWith("-oxy-")) {
      DeprecatedUtils.addWarningDeprecatedPropertyReplaced(ac, propName, "-oxy-" + propName);
    }
    
    while(true) {
      CssValue val = expression.getValue();
      // Any identifier is accepted here, not a fixed set; the null check guards getType when no
      // value is present.
      if (val instanceof CssAttr 
          || (CssFunctionUtils.isFunctionAndValid(val, this, ac))
          || (val != null && val.getType() == CssTypes.CSS_IDENT)) {
        char op = expression.getOperator();
        // With three values, counter goes 0, 1, 2 and a space operator is allowed only at 2 (count
        // minus one). A space after the first value throws an operator error, while a comma is
        // accepted at any position.
        if (op == ',' || (op == ' ' && (counter == expression.getCount() - 1))) {
          this.values.add(val);
        } else {
          throw new InvalidParamException("operator", "'" + op + "'", 
                  getPropertyName(), ac);
        }
      } else {
        throw new InvalidParamException("value", expression.getValue(),
                getPropertyName(), ac);
      }
      expression.next();

      counter++;
      // The loop ends once as many values have been taken as the expression reports.
      if (counter >= expression.getCount()) {
        break;
      } 
    }
  }

  /**
   * Create the property without any value.
   */
  public CssNotFoldableChildProperty() {
    // Nothing to do
  }

  @Override
  public Object get() {
    // Returns the internal list itself, so changes made by a caller reach this property.
    return this.values;
  }

  @Override
  public String getPropertyName() {
    return "not-foldable-child";
  }

  @Override
  public boolean equals(CssProperty property) {
    // Deprecated properties are not relevant in the results
    return false;
  }

  @Override
  public String toString() {
    return this.values.toString();
  }

  @Override
  public void addToStyle(ApplContext ac, CssStyle style) {
    // The style is cast without a type test, so this method expects an OxygenCss3Style.
    OxygenCss3Style oxyStyle = (OxygenCss3Style) style;
    
    // Lets checkForRedefinition test for an earlier declaration before this instance takes the
    // slot.
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssNotFoldableChild != null, ac, this);
    oxyStyle.cssNotFoldableChild = this;
  }
  
  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getNotFoldableChild();
    }
    return ((OxygenCss3Style) style).cssNotFoldableChild;
  }

}
