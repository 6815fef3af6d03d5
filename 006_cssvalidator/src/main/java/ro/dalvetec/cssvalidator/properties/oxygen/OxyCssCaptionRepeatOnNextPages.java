package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

/**
 * Oxygen XSL-FO CSS property.
 */
public class OxyCssCaptionRepeatOnNextPages extends OxyCssBase {
  
  /**
   * Allowed values for this property.
   */
  private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents(new String[] {
      "yes", "no"
    });
  
  /**
   * Constructor. 
   * 
   */
    public OxyCssCaptionRepeatOnNextPages() {
    }

  /**
   * Constructor. 
   * @exception InvalidParamException Thrown whenever (any)
   * of the values is invalid.
   */
  public OxyCssCaptionRepeatOnNextPages(ApplContext ac, CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  /**
   * Constructor. 
   * @param check Not used.
   * @exception InvalidParamException Thrown whenever (any)
   *    of the values is invalid.
   */
  public OxyCssCaptionRepeatOnNextPages(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    // check is ignored, so extra values are not rejected here. Only the first value is read.
    setByUser();
    value = expression.getValue();
    // Accepts only the identifiers yes and no. Inherit, strings and functions are rejected. The
    // original value object is kept, not the matching ALLOWED_VALUES entry.
    if (!(value instanceof CssIdent) || CssIdentUtils.findIdent(ALLOWED_VALUES, ((CssIdent) value)) == null) {
      signalInvalidValue(ac);
    }
    // Reached only for an accepted value, because signalInvalidValue always throws.
    expression.next();
  }

  /**
   * Gets the CSS property name.
   */
  public String getPropertyName() {
    return "-oxy-caption-repeat-on-next-pages";
  }

  /**
   * Adds this CSS property to the given CSS style.
   * @param style3 The CSS style to add the property to.
   */
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // Checks for an earlier declaration before this one replaces it.
    style3.checkForRedefinition(() -> style3.cssCaptionRepeatOnNextPages != null, ac, this);
    style3.cssCaptionRepeatOnNextPages = this;
  }

  /**
   * Gets this CSS property from the given CSS style.
   * @param style The CSS style to get the property from.
   * @param inherit If <code>true</code>, and the property is missing from child, the one from parent will be returned.
   * @return The CSS property.
   */
  public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
    // The cast throws for styles that are not OxygenCss3Style.
    if (inherit) {
      return ((OxygenCss3Style) style).getCaptionRepeatOnNextPages();
    } else {
      return ((OxygenCss3Style) style).cssCaptionRepeatOnNextPages;
    }
  }
}
