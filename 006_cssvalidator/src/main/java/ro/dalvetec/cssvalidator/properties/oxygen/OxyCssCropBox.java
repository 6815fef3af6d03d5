package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

/**
 * Oxygen CSS3 property.
 * 
 */
public class OxyCssCropBox extends OxyCssBase {
  /**
   * The allowed values for this property.
   */
  private static final CssIdent ALLOWED_VALUES[] = CssIdentUtils.getCssIdents(new String[] {
      "trim-box", "bleed-box", "media-box"
    });

    /**
     * Checks if the identifier must be used for this property.
     * 
     * @param ident The input identifier.
     * @return The accepted identifier or <code>null</code> if the
     * given identifier shouldn't be used for this property.
     */
    public static final CssIdent getAllowedIdent(CssIdent ident) {
      // Only "trim-box", "bleed-box" and "media-box" match.
      return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
    }

  /**
   * Constructor.
   */
  public OxyCssCropBox() {
  }

  /**
   * Constructor. Constructs an invalid CSS property (empty).
   * </ul>
   * 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssCropBox(ApplContext ac, CssExpression expression)
      throws InvalidParamException {
    this(ac, expression, false);
  }

  /**
   * Constructor. Constructs an invalid CSS property (empty).
   * 
   * @param check If <code>true</code> perform a unary expression
   *   check.
   * </ul>
   * 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssCropBox(ApplContext ac, CssExpression expression,
      boolean check) throws InvalidParamException {

    // The unary check runs only when check is true. The two-argument constructor passes false.
    if (check) {
      checkIsUnaryExpression(expression, ac);
    }
    setByUser();

    // Consumes one value. Inherit or an allowed identifier is stored; anything else throws with
    // its text.
    getIdentAndCheck(ac, expression, OxyCssCropBox::getAllowedIdent);
  }

  /**
   * Gets the CSS property name.
   */
  public String getPropertyName() {
    return "-oxy-crop-box";
  }

  /**
   * Adds the CSS property to a CSS style.
   * 
   * @param style3 The CSS type.
   */
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // Checks for an earlier declaration before this one overwrites the field.
    style3.checkForRedefinition(() -> style3.cssCropBox != null, ac, this);
    style3.cssCropBox = this;
  }

  /**
   * gets the property associated with a CSS style.
   * 
   * @param style The CSS style.
   * @param inherit True if property is inherited
   * @return The CSS property contained in  the CSS style.
   */
  public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
    // With inherit, the style getter decides the result. Without it, only this style's field is
    // returned. The cast throws for other style types.
    if (inherit) {
      return ((OxygenCss3Style) style).getCropBox();
    } else {
      return ((OxygenCss3Style) style).cssCropBox;
    }
  }
}
