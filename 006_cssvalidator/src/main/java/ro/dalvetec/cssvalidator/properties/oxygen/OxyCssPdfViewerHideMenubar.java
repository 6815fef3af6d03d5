/*
 * Checks the -oxy-pdf-viewer-hide-menubar value and links the result to an OxygenCss3Style. One
 * value is taken from the expression and accepted as an attr() reference, a valid function or a
 * true/false identifier. addToOxyStyle fills cssPdfViewerHideMenubar, and getPropertyInStyle reads
 * it raw or through getPdfViewerHideMenubar.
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
 * A property used for specifying if the PDF viewer should hide the menubar
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerHideMenubar extends OxyCssBase {
	
	
	public OxyCssPdfViewerHideMenubar () {
		// Do nothing
	}
	
	/**
	 * The check flag only gates the unary-expression test; the accepted-value rules apply either
	 * way.
	 */
	public OxyCssPdfViewerHideMenubar (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}
		
		CssValue val = expression.getValue();

		// setByUser is called before validation, so it runs even when the value is later reported
		// invalid.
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
		return "-oxy-pdf-viewer-hide-menubar";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		style3.checkForRedefinition(() -> style3.cssPdfViewerHideMenubar != null, ac, this);
		style3.cssPdfViewerHideMenubar = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// resolve chooses the style's getter over the stored field.
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerHideMenubar();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerHideMenubar;
		}
	}
}
