/*
 * Models -oxy-tags-background-color as a color. Parsing and color validation come from the
 * library's CssColor constructor, and the parsed color is then rejected if it prints as
 * transparent. Unlike the OxyCssBase properties, this class overrides addToStyle directly: it
 * casts the style to OxygenCss3Style and fills cssTagsBgColor, which getPropertyInStyle reads
 * back.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.properties.css3.CssColor;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssTagsBackgroundColor extends CssColor {
  public OxyCssTagsBackgroundColor(ApplContext ac, CssExpression expression, boolean check)
    throws InvalidParamException {
    super(ac, expression, check);
    // get() yields the color accepted by the superclass, and comparing its text form catches the
    // transparent keyword that CssColor itself allowed.
    String colorString = get().toString();
    // "transparent" is not accepted for this property.
    if ("transparent".equals(colorString)) {
      throw new InvalidParamException("value", colorString, getOwnPropertyName(), ac);
    }
  }

  public OxyCssTagsBackgroundColor() {
  }

  // The library's CssColor declares getPropertyName() final, so this property gives its own name here.
  public String getOwnPropertyName() {
    return "-oxy-tags-background-color";
  }

  @Override
  public boolean equals(CssProperty property) {
    // This returns false for every argument, so no property ever compares equal to this one
    // through this method.
    return false;
  }

  @Override
  public void addToStyle(ApplContext ac, CssStyle style) {
    // The cast requires an OxygenCss3Style; any other CssStyle raises a ClassCastException here.
    OxygenCss3Style oxyStyle = (OxygenCss3Style) style;
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssTagsBgColor != null, ac, this);
    oxyStyle.cssTagsBgColor = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // When resolve is true, the style's getter is used; otherwise the raw field is returned, which
    // is null if undeclared.
    if (resolve) {
      return ((OxygenCss3Style) style).getTagsBackgroundColor();
    }
    return ((OxygenCss3Style) style).cssTagsBgColor;
  }
}
