/*
 * Represents the -oxy-pdf-meta-description property. The constructor leaves reading and validating
 * the expression to the inherited getValueAndCheck. addToOxyStyle stores the instance in the
 * style's cssPdfMetaDescription slot once checkForRedefinition has checked for a previous value.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaDescription extends OxyCssBase {

    public OxyCssPdfMetaDescription() {
    }
    
    public OxyCssPdfMetaDescription(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-description";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaDescription != null, ac, this);
        style.cssPdfMetaDescription = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // check true reads through the style's getter; false returns the cssPdfMetaDescription
        // field exactly as addToOxyStyle set it.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaDescription();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaDescription;
        }
    }
}
