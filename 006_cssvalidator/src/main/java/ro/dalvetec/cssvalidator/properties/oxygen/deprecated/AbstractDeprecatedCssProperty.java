package ro.dalvetec.cssvalidator.properties.oxygen.deprecated;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * Parent for a deprecated Oxygen property.
 */
abstract class AbstractDeprecatedCssProperty extends CssProperty {
  
  /** 
   * The value of the property.
   */
  CssValue value;
  
  /**
   * Returns null until a subclass constructor assigns the value.
   */
  @Override
  public Object get() {
    return value;
  }
  
  @Override
  public boolean equals(CssProperty property) {
    // Deprecated properties are not relevant in the results
    return false;
  }

  @Override
  public String toString() {
    // String.valueOf yields "null" for a property built with the no-argument constructor.
    return String.valueOf(value);
  }
  
  /**
   * Styles that are not OxygenCss3Style are ignored, so the property is dropped from them without
   * any message.
   */
  @Override
  public void addToStyle(ApplContext ac, CssStyle style) {
    if (style instanceof OxygenCss3Style) {
      addToOxyStyle(ac, (OxygenCss3Style) style);
    }
  }

  /**
   * Add this property to the specified Oxygen CSS3 style.
   * @param ac An ApplContext
   * @param oxyStyle An Oxygen CSS3 style.
   */
  protected abstract void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle);
}
