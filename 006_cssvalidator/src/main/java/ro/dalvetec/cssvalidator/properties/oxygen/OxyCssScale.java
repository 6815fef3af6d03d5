/*
 * Validates the -oxy-scale declaration, which allows up to two numbers that are each strictly
 * positive, and registers the instance on an OxygenCss3Style. The constructor walks every value in
 * the expression and throws InvalidParamException on the first one that is not a number.
 * addToOxyStyle fills cssScale, which getPropertyInStyle reads raw or through getScale.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Property used to specify the scale of an element.
 * 
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssScale extends OxyCssBase {
	
	
	public OxyCssScale () {
		// Do nothing
	}
	
	/**
	 * Delegates with check false, which disables the count limit below.
	 */
	public OxyCssScale (ApplContext ac, CssExpression expression) throws InvalidParamException {
		this(ac, expression, false);
	}

	public OxyCssScale (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		// With check true, "1 2 3" has a count of 3 and is rejected before any value is read,
		// while "1.5 2" passes.
		if (check && expression.getCount() > 2) {
			throw new InvalidParamException("unrecognize", ac);
		}

		setByUser();
		// Each value is tested in turn. "2px" fails the number test, and 0 or -1 fails
		// checkStrictPositiveness.
		while (!expression.end()) {
			CssValue val = expression.getValue();

			// Scale value should be a positive number, checked below.
			if (val.getType() != CssTypes.CSS_NUMBER) {
				throw new InvalidParamException("value", val, getPropertyName(), ac);
			}
			val.getCheckableValue().checkStrictPositiveness(ac, this);

			expression.next();
		}
	}

	@Override
	public String getPropertyName() {
		return "-oxy-scale";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		style3.checkForRedefinition(() -> style3.cssScale != null, ac, this);
		style3.cssScale = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getScale();
		} else {
			return ((OxygenCss3Style) style).cssScale;
		}
	}
}
