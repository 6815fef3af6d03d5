package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaCopyright extends OxyCssBase {

    public OxyCssPdfMetaCopyright() {
    }
    
    public OxyCssPdfMetaCopyright(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-copyright";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaCopyright != null, ac, this);
        style.cssPdfMetaCopyright = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // check selects between the style's getter and the raw cssPdfMetaCopyright field that
        // addToOxyStyle fills.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaCopyright();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaCopyright;
        }
    }
}
