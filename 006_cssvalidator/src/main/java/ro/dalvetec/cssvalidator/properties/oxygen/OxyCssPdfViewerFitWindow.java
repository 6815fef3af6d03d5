/*
 * Validates -oxy-pdf-viewer-fit-window and registers it on an OxygenCss3Style. The value must be
 * an attr() reference, a function that passes CssFunctionUtils.isFunctionAndValid, or a true/false
 * identifier. Anything else goes to signalInvalidValue. getPropertyInStyle then returns either the
 * raw cssPdfViewerFitWindow field or the style's getter, depending on resolve.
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
 * A property used for specifying if the PDF viewer should fit the page to the document window size
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerFitWindow extends OxyCssBase {
	
	
	public OxyCssPdfViewerFitWindow () {
		// Do nothing
	}
	
	public OxyCssPdfViewerFitWindow (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		CssValue val = expression.getValue();

		setByUser();
		// A literal such as "true" passes the identifier test, while a number or an unrelated
		// keyword reaches signalInvalidValue.
		if ((val instanceof CssAttr) || CssFunctionUtils.isFunctionAndValid(val, this, ac) || CssIdentUtils.isTrueFalseIdentifier(val)) {
			value = val;
		} else {
			signalInvalidValue(val, ac);
		}

		// Moves the expression past the one value this property consumes.
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-viewer-fit-window";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// The redefinition check runs before the assignment, so it sees any earlier declaration in
		// the same style.
		style3.checkForRedefinition(() -> style3.cssPdfViewerFitWindow != null, ac, this);
		style3.cssPdfViewerFitWindow = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerFitWindow();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerFitWindow;
		}
	}
}
