/*
 * Validates the -oxy-initial-page-number property. The first term must be an ident from
 * ALLOWED_VALUES, a number, a string, or a function that isFunctionAndValid approves.
 * addToOxyStyle writes the accepted instance to the style's cssInitialPageNumber slot, and
 * getPropertyInStyle reads it back either through the style's getter or directly from that field.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssNumber;
import org.w3c.css.values.CssString;

public class OxyCssInitialPageNumber extends OxyCssBase {

    private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents("auto-odd", "auto-even", "inherit", "auto");

    public OxyCssInitialPageNumber() {
    }
    
    public OxyCssInitialPageNumber(ApplContext ac, CssExpression expression,
            boolean check) throws InvalidParamException {
        // value is set before the checks because signalInvalidValue(ac) and isFunctionAndValid(ac)
        // below receive no value argument.
        value = expression.getValue();
        if (value instanceof CssIdent) {
            CssIdent ident = (CssIdent) value;
            if (CssIdentUtils.findIdent(ALLOWED_VALUES, ident) == null) {
            	signalInvalidValue(ac);
            }
        } else if (!(value instanceof CssNumber) && !(value instanceof CssString)&& !isFunctionAndValid(ac)){
        	signalInvalidValue(ac);
        }
        expression.next();
    }
    
    @Override
    public String getPropertyName() {
        return "-oxy-initial-page-number";
    }
    
    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssInitialPageNumber != null, ac, this);
        style.cssInitialPageNumber = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        if (check) {
            return ((OxygenCss3Style) style).getInitialPageNumber();
        } else {
            return ((OxygenCss3Style) style).cssInitialPageNumber;
        }
    }
}
