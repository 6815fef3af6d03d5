/*
 * Validates an -oxy-pdf-viewer-display-filename declaration and records it in an OxygenCss3Style.
 * The three-argument constructor reads one value from the parsed expression and keeps it only if
 * it is an attr() reference, a function that CssFunctionUtils accepts, or a true/false identifier.
 * addToOxyStyle places the instance in the style's cssPdfViewerDisplayFilename slot, which
 * getPropertyInStyle reads back.
 */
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
 * Property used for specifying the PDF's title if something other than the filename is wanted as title
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerDisplayFilename extends OxyCssBase {
	
	
	public OxyCssPdfViewerDisplayFilename () {
		// Do nothing
	}
	
	public OxyCssPdfViewerDisplayFilename (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		// With check false, the single-value test is skipped and only the current value is read.
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		CssValue val = expression.getValue();

		setByUser();
		// The three accepted forms are tried in order; a value matching none is reported and value
		// stays unassigned.
		if ((val instanceof CssAttr) || CssFunctionUtils.isFunctionAndValid(val, this, ac) || CssIdentUtils.isTrueFalseIdentifier(val)) {
			value = val;
		} else {
			signalInvalidValue(val, ac);
		}

		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-viewer-display-filename";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// The lambda tests whether the slot is already filled before this declaration overwrites
		// it.
		style3.checkForRedefinition(() -> style3.cssPdfViewerDisplayFilename != null, ac, this);
		style3.cssPdfViewerDisplayFilename = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerDisplayFilename();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerDisplayFilename;
		}
	}
}
