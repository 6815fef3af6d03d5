/*
 * Represents the -oxy-pdf-meta-title property. Value parsing and checking are delegated to the
 * inherited getValueAndCheck. addToOxyStyle stores the instance in the style's cssPdfMetaTitle
 * slot once checkForRedefinition has tested that slot for an existing value.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaTitle extends OxyCssBase {

    public OxyCssPdfMetaTitle() {
    }
    
    public OxyCssPdfMetaTitle(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-title";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaTitle != null, ac, this);
        style.cssPdfMetaTitle = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // check true goes through the style's getter; false returns the cssPdfMetaTitle field that
        // addToOxyStyle assigns.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaTitle();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaTitle;
        }
    }
}
