/*
 * Base for properties that are validated but kept nowhere in a style: adding one to a style does
 * nothing, looking one up in a style gives null, and none compares equal to another property.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

abstract class AbstractCssStylelessProperty extends OxyCssBase {

  AbstractCssStylelessProperty() {
    super();
  }

  AbstractCssStylelessProperty(ApplContext ac,
      CssExpression expression,
      boolean check) throws InvalidParamException {
    super(ac, expression, check);
  }

  @Override
  public final void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
    // NOOP
  }

  @Override
  public final CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    return null;
  }

  /**
   * Always false, even for the same instance, since no value is kept in a style to compare.
   */
  @Override
  public boolean equals(CssProperty styleProperty) {
    return false;
  }
}
