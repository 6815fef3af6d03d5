package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;

/**
 * Property specifying how a table's footer group is rolled out in case of a page break: this property can control how a table set to span accross multiple pages (-oxy-pdf-table-repeat-at-breaks: tableHeaders; or tableHeadersAndFooters) can behave when the stretch to the next page in terms of rendering the footers.
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfTableFooterOmitBreak extends OxyCssBase {
	
	
	public OxyCssPdfTableFooterOmitBreak () {
		// Do nothing
	}
	
	/**
	 * Accepts exactly one value: an attr() reference, a function that CssFunctionUtils accepts for
	 * this property, or a true/false identifier. Any other value goes to signalInvalidValue and is
	 * not stored.
	 */
	public OxyCssPdfTableFooterOmitBreak (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		CssValue val = expression.getValue();

		// The property is marked as user-set before its value is checked.
		setByUser();
		if ((val instanceof CssAttr) || CssFunctionUtils.isFunctionAndValid(val, this, ac) || CssIdentUtils.isTrueFalseIdentifier(val)) {
			value = val;
		} else {
			signalInvalidValue(val, ac);
		}
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-table-omit-footer-at-break";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// This check must run before the assignment, so the test sees any earlier declaration in
		// the same style.
		style3.checkForRedefinition(() -> style3.cssPdfTableFooterOmitBreak != null, ac, this);
		style3.cssPdfTableFooterOmitBreak = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// The style must be an OxygenCss3Style, or the cast throws ClassCastException.
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfTableFooterOmitBreak();
		} else {
			return ((OxygenCss3Style) style).cssPdfTableFooterOmitBreak;
		}
	}
}
