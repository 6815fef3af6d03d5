/*
 * Handles the -oxy-alt-text property: the value is read and checked by the inherited
 * getValueAndCheck, then the property is stored in the style's cssAltText field and read back raw
 * or through the style's getAltText().
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

/**
 * This is the -oxy-alt-text property.
 */
public class OxyCssAltText extends OxyCssBase {

    public OxyCssAltText() {
    }

    public OxyCssAltText(ApplContext ac, CssExpression expression, boolean check)
                        throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

	@Override
	public String getPropertyName() {
		return "-oxy-alt-text";
	}

	@Override
	public void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
		// The supplier is given before the assignment, so it sees whether an earlier -oxy-alt-text
		// already set the field.
		style.checkForRedefinition(()->style.cssAltText!=null, ac, this);
		style.cssAltText = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// With resolve the style's getAltText() is used; otherwise the raw field, which is null
		// until a declaration was added.
		if (resolve)
			return ((OxygenCss3Style) style).getAltText();
		else
			return ((OxygenCss3Style) style).cssAltText;
	}
}
