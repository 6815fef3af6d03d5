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
 * Property specifying how a table's header group is rolled out in case of a page break: this property can control how a table set to span accross multiple pages (-oxy-pdf-table-repeat-at-breaks: tableHeaders; or tableHeadersAndFooters) can behave when the stretch to the next page in terms of rendering the headers.
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfTableHeaderOmitBreak extends OxyCssBase {
	
	
	public OxyCssPdfTableHeaderOmitBreak () {
		// Do nothing
	}
	
	/**
	 * Takes one value, which must be an attr() reference, a function that CssFunctionUtils accepts
	 * for this property, or a true/false identifier. Any other value is reported through
	 * signalInvalidValue.
	 */
	public OxyCssPdfTableHeaderOmitBreak (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		CssValue val = expression.getValue();

		// This runs before validation, so a rejected value still leaves the property marked as set
		// by the user.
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
		return "-oxy-pdf-table-omit-header-at-break";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// This check must come before the field is overwritten, otherwise a redefinition could
		// never be detected.
		style3.checkForRedefinition(() -> style3.cssPdfTableHeaderOmitBreak != null, ac, this);
		style3.cssPdfTableHeaderOmitBreak = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// Both branches cast, so a non-Oxygen style fails here with ClassCastException.
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfTableHeaderOmitBreak();
		} else {
			return ((OxygenCss3Style) style).cssPdfTableHeaderOmitBreak;
		}
	}
}
