/*
 * Validates the -oxy-force-page-count property and records it in an OxygenCss3Style. The
 * constructor accepts a single value, either an ident from the fixed list or a function that
 * isFunctionAndValid approves. addToOxyStyle then places the instance in the style's
 * cssForcePageCount slot after a redefinition check.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

public class OxyCssForcePageCount extends OxyCssBase {

    /**
     * Lookup table for findIdent, which returns null when the ident is absent; adding a keyword
     * here is enough to make it accepted.
     */
    private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents("auto", "odd", "even", "end-on-odd", "end-on-even", "no-force", "inherit");

    public OxyCssForcePageCount() {
    }
    
    public OxyCssForcePageCount(ApplContext ac, CssExpression expression,
            boolean check) throws InvalidParamException {
        value = expression.getValue();
        if (value instanceof CssIdent) {
            if (CssIdentUtils.findIdent(ALLOWED_VALUES, (CssIdent) value) == null) {
                signalInvalidValue(ac);
            }
        } else if(!isFunctionAndValid(ac)) {
            signalInvalidValue(ac);
        }
        
        // Only the first term is examined, and the cursor is advanced past that single term.
        expression.next();
    }

    @Override
    public String getPropertyName() {
        return "-oxy-force-page-count";
    }
    
    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssForcePageCount != null, ac, this);
        style.cssForcePageCount = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        if (check) {
            return ((OxygenCss3Style) style).getForcePageCount();
        } else {
            return ((OxygenCss3Style) style).cssForcePageCount;
        }
    }
}
