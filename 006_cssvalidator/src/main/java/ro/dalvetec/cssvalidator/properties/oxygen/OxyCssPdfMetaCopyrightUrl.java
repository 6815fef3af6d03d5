package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaCopyrightUrl extends OxyCssBase {

    public OxyCssPdfMetaCopyrightUrl() {
    }
    
    public OxyCssPdfMetaCopyrightUrl(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-copyright-url";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaCopyrightUrl != null, ac, this);
        style.cssPdfMetaCopyrightUrl = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // When check is true the value comes from the style's getter; otherwise the field assigned
        // in addToOxyStyle is returned as is.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaCopyrightUrl();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaCopyrightUrl;
        }
    }
}
