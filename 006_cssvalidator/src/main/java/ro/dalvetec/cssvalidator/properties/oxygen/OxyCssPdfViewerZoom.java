/*
 * Validates -oxy-pdf-viewer-zoom, which takes a keyword, a percentage, a function or an attr()
 * reference, and registers it on an OxygenCss3Style. The constructor branches on the value's type.
 * Identifiers are matched against three fit keywords plus inherit. Percentages are stored as
 * given. Other types are accepted only as validated functions or attr() references. addToOxyStyle
 * fills cssPdfViewerZoom, read back by getPropertyInStyle.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Specifies the PDF viewer zoom setting
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfViewerZoom extends OxyCssBase {

	/**
	 * The three fit keywords; getAllowedIdent returns null for any identifier not listed here.
	 */
	private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents(
			"fit-page",
			"fit-width",
			"fit-height");
		
	public static final CssIdent getAllowedIdent(CssIdent ident) {
       return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
	}

	public OxyCssPdfViewerZoom() {
		value = initial;
	}

	/**
	 * The check flag is not read, so no unary-expression test is made; only the current value is
	 * examined.
	 */
	public OxyCssPdfViewerZoom(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException
	{
		CssValue val = expression.getValue();

		setByUser();
		switch (val.getType()) {
			// Identifier
			case CssTypes.CSS_IDENT: {
				CssIdent id = (CssIdent) val;
				if (inherit.equals(id)) {
					value = inherit;
				} else {
					// For example, "fit-width" is matched and stored, while "fit-all" gives null
					// and is reported.
					value = getAllowedIdent(id);
					if (value == null) {
						signalInvalidValue(val.toString(), ac);
					}
				}

				break;
			}

			// A percentage is kept without any range test, so 150% and 5% are both stored as
			// given.
			case CssTypes.CSS_PERCENTAGE: {
				value = val;

				break;
			}
			default: {
				// Raw type 11 is a function.
				int rawType = val.getRawType();
				// Functions go through validateFunction before being kept, while attr() references
				// are kept without further checks. Any other type, such as a plain number or a
				// length, is reported as invalid.
				if (rawType == CssTypes.CSS_FUNCTION || (val instanceof CssAttr)) {
					if (rawType == CssTypes.CSS_FUNCTION) {
							if (!validateFunction((CssFunction) val, ac)) {
								signalInvalidValue(val, ac);
							}
					}
					value = val;
				} else {
					signalInvalidValue(val, ac);
				}

				break;
			}
		}
		
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-viewer-zoom";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		style3.checkForRedefinition(() -> style3.cssPdfViewerZoom != null, ac, this);
		style3.cssPdfViewerZoom = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfViewerZoom();
		} else {
			return ((OxygenCss3Style) style).cssPdfViewerZoom;
		}
	}
}
