/*
 * Validates the -oxy-link-activation-trigger property. After the superclass constructor runs, and
 * after the single-term check when check is set, the first term is examined. It is accepted if it
 * is an attr() value, a function approved by isFunctionAndValid, or one of the idents auto, click,
 * modifier-click or inherit. Accepted idents are stored as the class's shared constants.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

public class OxyCssLinkActivationTrigger extends OxyCssBase {
	
    /**
     * getPropertyName prefixes this with "-oxy-".
     */
    private static final String PROPERTY_NAME = "link-activation-trigger";
    private static final CssIdent AUTO = new CssIdent("auto");
    private static final CssIdent CLICK = new CssIdent("click");
    private static final CssIdent MODIFIER_CLICK = new CssIdent("modifier-click");
    
    public OxyCssLinkActivationTrigger() {
    }

	public OxyCssLinkActivationTrigger(ApplContext ac, CssExpression expression)
			throws InvalidParamException {
		this(ac, expression, false);
	}

	public OxyCssLinkActivationTrigger(ApplContext ac,
			CssExpression expression, boolean check)
			throws InvalidParamException {
		super(ac, expression, check);
		CssValue val;

		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		val = expression.getValue();
        // The attr and function test comes first, so those values are stored unchanged without
        // reaching the keyword comparisons.
        if (val instanceof CssAttr || isFunctionAndValid(val, ac)) {
			value = val;
        } else if (val.equals(AUTO)) {
			value = AUTO;
		} else if (val.equals(CLICK)) {
			value = CLICK;
		} else if (val.equals(MODIFIER_CLICK)) {
			value = MODIFIER_CLICK;
		} else if (val.equals(inherit)) {
			value = inherit;
		} else {
			signalInvalidValue(val, ac);
		}
		// Exactly one term is consumed from the expression.
		expression.next();
	}

    @Override
    public String getPropertyName() {
        return "-oxy-" + PROPERTY_NAME;
    }

    @Override
    public void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        return null;
    }
}
