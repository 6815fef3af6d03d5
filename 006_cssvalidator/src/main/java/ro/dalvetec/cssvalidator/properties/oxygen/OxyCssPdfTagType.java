package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

/**
 * Specify the PDF tag type for an item. Only the table elements can have this property applied.
 * 
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssPdfTagType extends OxyCssBase {


	public OxyCssPdfTagType () {
		// NOP
	}

	/**
	 * Parsing, validation and advancing the expression are all left to getValueAndCheck.
	 */
	public OxyCssPdfTagType (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		getValueAndCheck(ac, expression);
	}

	@Override
	public String getPropertyName() {
		return "-oxy-pdf-tag-type";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// Any earlier declaration is detected first, then replaced by this instance.
		style3.checkForRedefinition(() -> style3.cssPdfTagType != null, ac, this);
		style3.cssPdfTagType = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// Casting requires an OxygenCss3Style.
		if (resolve) {
			return ((OxygenCss3Style) style).getPdfTagType();
		} else {
			return ((OxygenCss3Style) style).cssPdfTagType;
		}
	}
}
