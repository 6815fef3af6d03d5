package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

/**
 * Defines the bookmark-state paged media property.
 */
public class CssBookmarkStateProperty extends AbstractCssStylelessProperty {

	/**
	 * Accepts the identifiers "open" and "closed", an attribute value
	 * or a valid function.
	 * 
	 * @param ac ApplContext instance.
	 * @param expression The CSS expression.
	 * @param check To check or not.
	 */
    public CssBookmarkStateProperty(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
			// Only the current value of the expression is examined.
			CssValue val = expression.getValue();
			// Identifiers must be exactly "open" or "closed"; any other value is allowed only as
			// attr() or as a function valid for this property.
			if(val instanceof CssIdent) {
				if(!"open".equals(val.get()) && !"closed".equals(val.get())) {
					signalInvalidValue(val, ac);
				}
			} else if(!(val instanceof CssAttr) && !isFunctionAndValid(val, ac)) {
				signalInvalidValue(val, ac);
			}
			expression.next();
    }

	// No-arg for internal use
    public CssBookmarkStateProperty() {} 

    @Override
	public String getPropertyName() {
		return "bookmark-state";
	}
}
