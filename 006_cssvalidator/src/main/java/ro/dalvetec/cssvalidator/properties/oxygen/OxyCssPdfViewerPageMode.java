/*
 * Validates -oxy-pdf-viewer-page-mode and attaches it to an OxygenCss3Style. The constructor reads
 * one value. An identifier must be inherit or one of four mode keywords, matched through
 * getAllowedIdent. Any other value must be an attr() reference or a function passing
 * isFunctionAndValid. The instance ends up in cssPdfViewerPageMode, read by getPropertyInStyle.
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
 * Specifies the PDF viewer page mode layout settings
 * 
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerPageMode extends OxyCssBase {

	/**
	 * The four allowed mode keywords; findIdent returns null for anything outside this array.
	 */
	private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents(
			"use-none",
			"use-outlines",
			"use-thumbs",
			"full-screen");
		
	public static final CssIdent getAllowedIdent(CssIdent ident) {
       return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
	}

	/**
	 * Default instance, holding the initial value.
	 */
	public OxyCssPdfViewerPageMode() {
		value = initial;
	}

	public OxyCssPdfViewerPageMode(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException
	{
		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		setByUser();
		CssValue val = expression.getValue();
			
		// Type 0 is an identifier.
		if (val.getType() == CssTypes.CSS_IDENT) {
			CssIdent id = (CssIdent) val;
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
		return "-oxy-pdf-viewer-page-mode";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// The filled-slot test runs before this instance replaces any earlier one.
		style3.checkForRedefinition(() -> style3.cssPdfViewerPageMode != null, ac, this);
		style3.cssPdfViewerPageMode = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerPageMode();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerPageMode;
		}
	}

}
