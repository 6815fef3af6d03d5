/*
 * Validates the -oxy-pdf-meta-custom property through MultiValueExpressionValidator, which is
 * given a callback. checkFirstValue stores the term it receives in value and accepts only a string
 * or an attr() value. checkValue additionally accepts a function that isFunctionAndValid approves.
 * addToOxyStyle keeps the instance in the style's cssPdfMetaCustom slot after a redefinition
 * check.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssString;
import org.w3c.css.values.CssValue;

public class OxyCssPdfMetaCustom extends OxyCssBase {

    public OxyCssPdfMetaCustom() {
    }
    
    public OxyCssPdfMetaCustom(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
        MultiValueExpressionValidator.validate(expression, new MultiValueExpressionValidator.AbstractMultiValueExpressionValidatorCallback(this, ac) {
            @Override
            public void checkFirstValue(CssValue val) throws InvalidParamException {
                // Only the term given here is kept in value; terms passed to checkValue are
                // validated but not stored by this class.
                OxyCssPdfMetaCustom.this.value = val;
                if (!(OxyCssPdfMetaCustom.this.value instanceof CssString) && !(OxyCssPdfMetaCustom.this.value instanceof CssAttr)) {
                    OxyCssPdfMetaCustom.this.signalInvalidValue(ac);
                }
            }
            
            @Override
            public void checkValue(CssValue val) throws InvalidParamException {
                // Unlike checkFirstValue, a function is accepted here when isFunctionAndValid
                // approves it.
                if (!(val instanceof CssString) && !(val instanceof CssAttr)
                        && !OxyCssPdfMetaCustom.this.isFunctionAndValid(val, ac)) {
                    OxyCssPdfMetaCustom.this.signalInvalidValue(val, ac);
                }
            }
        });
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-custom";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPdfMetaCustom != null, ac, this);
        style.cssPdfMetaCustom = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaCustom();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaCustom;
        }
    }
}
