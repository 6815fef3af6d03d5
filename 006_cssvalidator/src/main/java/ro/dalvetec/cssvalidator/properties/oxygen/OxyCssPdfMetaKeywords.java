/*
 * Represents the -oxy-pdf-meta-keywords property. The constructor relies entirely on the inherited
 * getValueAndCheck to read and validate the expression. addToOxyStyle places the instance in the
 * style's cssPdfMetaKeywords slot after checkForRedefinition has looked for an earlier
 * declaration.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaKeywords extends OxyCssBase {

    public OxyCssPdfMetaKeywords() {
    }
    
    public OxyCssPdfMetaKeywords(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-keywords";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaKeywords != null, ac, this);
        style.cssPdfMetaKeywords = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // With check set, the style's getter supplies the property; without it, the field written
        // by addToOxyStyle is returned.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaKeywords();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaKeywords;
        }
    }
}
