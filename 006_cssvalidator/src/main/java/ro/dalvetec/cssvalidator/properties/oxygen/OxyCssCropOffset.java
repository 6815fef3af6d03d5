package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Oxygen CSS3 property.
 * 
 */
public class OxyCssCropOffset extends OxyCssBase {
  
	/**
	 * Constructor. Constructs an invalid CSS property (empty).
	 */
	public OxyCssCropOffset() {
	}

	/**
	 * Constructor. This constructor is called by the parsers.
	 * 
	 * @param ac {@link ApplContext}.
	 * @param expression {@link CssExpression}.
	 * 
	 * @throws InvalidParamException
	 * @see CssProperty#CssProperty(ApplContext, CssExpression, boolean)
	 */
	public OxyCssCropOffset(ApplContext ac, CssExpression expression) throws InvalidParamException {
		this(ac, expression, false);
	}

	/**
	 * @param ac {@link ApplContext}.
	 * @param expression {@link CssExpression}.
	 * @param check If true, checks that there are at most four values.
	 * 
	 * @throws InvalidParamException
	 * @see CssProperty#CssProperty(ApplContext, CssExpression, boolean)
	 */
	public OxyCssCropOffset(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		// With check, more than four values fails before any value is read: five fails, four
		// passes. Without check there is no limit.
		if (check && expression.getCount() > 4) {
			throw new InvalidParamException("unrecognize", ac);
		}
		setByUser();
		// Every value is validated. An empty expression passes with no checks at all.
		while (!expression.end()) {
			CssValue val = expression.getValue();
			switch (val.getType()) {
			// Type 5 is accepted only if checkEqualsZero does not throw. Type 6 is accepted only
			// if checkPositiveness does not throw.
			case CssTypes.CSS_NUMBER:
				val.getCheckableValue().checkEqualsZero(ac, this);
				break;
			case CssTypes.CSS_LENGTH:
				val.getCheckableValue().checkPositiveness(ac, this);
				break;
			default:
				int rawType = val.getRawType();
				// 11 is a function.
				if (rawType == CssTypes.CSS_FUNCTION) {
					// Per the comment above, raw type 11 is a function, which makes the cast
					// valid. The function must also pass validateFunction.
					if (!validateFunction((CssFunction) val, ac)) {
						throw new InvalidParamException("value", val.toString(), getPropertyName(), ac);
					}
				} else {
					// Any other kind of value rejects the whole property.
					throw new InvalidParamException("value", val.toString(), getPropertyName(), ac);
				}
			}
			// Advancing inside the loop is what ends it. Without this line the loop never
			// terminates.
			expression.next();
		}
	}

	/**
	 * Gets the CSS property name.
	 */
	public String getPropertyName() {
		return "-oxy-crop-offset";
	}

	/**
	 * Adds the CSS property to a CSS style.
	 * 
	 * @param style3 The CSS type.
	 */
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
	  // Checks for an earlier declaration before this one replaces it.
	  style3.checkForRedefinition(() -> style3.cssCropOffset != null, ac, this);
		style3.cssCropOffset = this;
	}

	/**
	 * gets the property associated with a CSS style.
	 * @param style The CSS style.
	 * @param inherit True if property is inherited
	 * @return The CSS property contained in  the CSS style.
	 */
	public CssProperty getPropertyInStyle(CssStyle style, boolean inherit) {
		if (inherit) {
			// The cast throws for styles that are not OxygenCss3Style.
			return ((OxygenCss3Style) style).getCropOffset();
		} else {
			return ((OxygenCss3Style) style).cssCropOffset;
		}
	}
}
