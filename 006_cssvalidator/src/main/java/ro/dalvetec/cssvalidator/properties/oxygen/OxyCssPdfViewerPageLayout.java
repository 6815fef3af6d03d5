/*
 * Validates -oxy-pdf-viewer-page-layout against a fixed keyword list and registers it on an
 * OxygenCss3Style. An identifier is kept only if it is inherit or one of the six layout keywords
 * found by getAllowedIdent. Non-identifier values must be attr() references or functions that
 * isFunctionAndValid accepts. addToOxyStyle fills cssPdfViewerPageLayout, which getPropertyInStyle
 * reads back.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Property used for specifying the PDF's page layout
 * 
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerPageLayout extends OxyCssBase {

	/**
	 * Six permitted keywords. getAllowedIdent searches this array, and a null result means the
	 * identifier is not among them.
	 */
	private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents(
			"single-page",
			"one-column",
			"two-column-left",
			"two-column-right",
			"two-page-left",
			"two-page-right");
		
	public static final CssIdent getAllowedIdent(CssIdent ident) {
       return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
	}

	/**
	 * The no-argument form starts from the shared initial value.
	 */
	public OxyCssPdfViewerPageLayout() {
		value = initial;
	}

	public OxyCssPdfViewerPageLayout(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException
	{
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		setByUser();
		CssValue val = expression.getValue();
			
		// Type 0 is an identifier.
		if (val.getType() == CssTypes.CSS_IDENT) {
			CssIdent id = (CssIdent) val;
			// inherit is tested first because it is not in ALLOWED_VALUES and would otherwise be
			// reported as invalid.
			if (inherit.equals(id)) {
				value = inherit;
			} else {
				value = getAllowedIdent(id);
				if (value == null) {
					signalInvalidValue(val.toString(), ac);
				}
			}
		} else if (!(val instanceof CssAttr) && !isFunctionAndValid(val, ac)) {
			signalInvalidValue(val.toString(), ac);
		}
		
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-viewer-page-layout";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		style3.checkForRedefinition(() -> style3.cssPdfViewerPageLayout != null, ac, this);
		style3.cssPdfViewerPageLayout = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerPageLayout();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerPageLayout;
		}
	}
}
