/*
 * Validates -oxy-pdf-viewer-hide-toolbar and stores the validated instance on an OxygenCss3Style.
 * The constructor accepts one value: an attr() reference, a function approved by CssFunctionUtils,
 * or a true/false identifier. Other values are passed to signalInvalidValue. Registration goes
 * into cssPdfViewerHideToolbar, which getPropertyInStyle returns directly or via
 * getPdfViewerHideToolbar.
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
 * A property used for specifying if the PDF viewer should hide the toolbar
 * 
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerHideToolbar extends OxyCssBase {
	
	
	public OxyCssPdfViewerHideToolbar () {
		// Do nothing
	}
	
	public OxyCssPdfViewerHideToolbar (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		if (check) {
			// Rejects multi-value expressions only when check is true.
			checkIsUnaryExpression(expression, ac);
		}

		CssValue val = expression.getValue();

		setByUser();
		// value is set only when one of the three accepted forms matches.
		if ((val instanceof CssAttr) || CssFunctionUtils.isFunctionAndValid(val, this, ac) || CssIdentUtils.isTrueFalseIdentifier(val)) {
			value = val;
		} else {
			signalInvalidValue(val, ac);
		}

		// Advances past the consumed value so the expression's position reflects what this
		// property read.
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-viewer-hide-toolbar";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// A second declaration in the same style is first tested against the filled slot, then
		// replaces it.
		style3.checkForRedefinition(() -> style3.cssPdfViewerHideToolbar != null, ac, this);
		style3.cssPdfViewerHideToolbar = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerHideToolbar();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerHideToolbar;
		}
	}
}
