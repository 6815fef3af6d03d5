/*
 * Represents the -oxy-pdf-meta-author property. The constructor hands parsing and validation of
 * the expression to the inherited getValueAndCheck. addToOxyStyle records the instance in the
 * style's cssPdfMetaAuthor slot once checkForRedefinition has looked for an earlier value.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

public class OxyCssPdfMetaAuthor extends OxyCssBase {

    public OxyCssPdfMetaAuthor() {
    }
    
    public OxyCssPdfMetaAuthor(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        getValueAndCheck(ac, expression);
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-author";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaAuthor != null, ac, this);
        style.cssPdfMetaAuthor = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        // With check true the style's getter supplies the result; with false the field that
        // addToOxyStyle assigns is returned directly.
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaAuthor();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaAuthor;
        }
    }
}
