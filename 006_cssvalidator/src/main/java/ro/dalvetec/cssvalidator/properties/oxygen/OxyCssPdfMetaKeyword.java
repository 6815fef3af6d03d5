/*
 * Represents the -oxy-pdf-meta-keyword property. Its value is parsed and checked by the inherited
 * getValueAndCheck. addToOxyStyle records the instance in the style's cssPdfMetaKeyword slot after
 * checkForRedefinition has tested whether that slot is already occupied.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaKeyword extends OxyCssBase {

    public OxyCssPdfMetaKeyword() {
    }
    
    public OxyCssPdfMetaKeyword(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-keyword";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaKeyword != null, ac, this);
        style.cssPdfMetaKeyword = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // The style's getter is used when check is true; otherwise the raw field assigned by
        // addToOxyStyle is returned.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaKeyword();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaKeyword;
        }
    }
}
