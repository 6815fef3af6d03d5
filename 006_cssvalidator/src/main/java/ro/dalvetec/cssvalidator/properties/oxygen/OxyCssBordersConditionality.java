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
public class OxyCssBordersConditionality extends OxyCssBase {
  /**
   * The allowed values for this property.
   */
  private static final CssIdent ALLOWED_VALUES[] = CssIdentUtils.getCssIdents(new String[] {
      "discard", "retain"
    });

  /**
   * Checks if the identifier must be used for this property.
   * 
   * @param ident The input identifier.
   * @return The accepted identifier or <code>null</code> if the
   * given identifier shouldn't be used for this property.
   */
  public static final CssIdent getAllowedIdent(CssIdent ident) {
    // Only "discard" and "retain" match. A null result tells getInheritOrAllowed to reject the
    // value unless it is inherit.
    return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
  }

  /**
   * Constructor. Constructs an valid, empty CSS property.
   * 
   * @see CssProperty#CssProperty()
   */
  public OxyCssBordersConditionality() {
    // Starts from initial, unlike the parsing constructors, which fill value from the expression.
    value = initial;
  }

  /**
   * Constructor. Constructs an invalid CSS property (empty).
   * </ul>
   * 
   * @exception InvalidParamException Thrown whenever (any) of the
   *   values is invalid.
   */
  public OxyCssBordersConditionality(ApplContext ac, CssExpression expression)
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
  public OxyCssBordersConditionality(ApplContext ac, CssExpression expression,
      boolean check) throws InvalidParamException {

    // Runs before anything is read, so a multi-value expression fails before the property is
    // marked as set.
    if (check) {
      checkIsUnaryExpression(expression, ac);
    }
    setByUser();

    // Consumes one value and throws with its text if it is neither inherit nor allowed.
    getIdentAndCheck(ac, expression, OxyCssBordersConditionality::getAllowedIdent);
  }

  /**
   * Gets the CSS property name.
   */
  public String getPropertyName() {
    return "-oxy-borders-conditionality";
  }

  /**
   * Adds this CSS property to the given CSS style.
   * 
   * @param ac The application context.
   * @param style3 The CSS3 style where this CSS property is added to.
   */
  public void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // Runs before the assignment, so a declaration already stored in this style is still visible.
    // The new one then replaces it.
    style3.checkForRedefinition(() -> style3.cssBordersConditionality != null, ac, this);
    style3.cssBordersConditionality = this;
  }

  /**
   * Gets this CSS property, if defined, from the CSS style.
   * 
   * @param style The CSS style from where the property should be taken.
   * @param inherit If <code>true</code> and the property isn't defined, will get the
   * value from the CSS style ancestor.
   * 
   * @return The CSS property.
   */
  public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
    // The cast throws for any style other than OxygenCss3Style, whereas addToStyle skips such
    // styles.
    if (inherit) return ((OxygenCss3Style) style).getBordersConditionality();
    return ((OxygenCss3Style) style).cssBordersConditionality;
  }
}
