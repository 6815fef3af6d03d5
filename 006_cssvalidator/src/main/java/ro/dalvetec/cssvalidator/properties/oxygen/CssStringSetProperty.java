/*
 * Validates string-set as comma-separated groups, each an identifier followed by one or more
 * strings, attr() values or functions that isFunctionAndValid accepts.
 * MultiValueExpressionValidator walks the groups and calls back the first-value and next-value
 * checks below; nothing is kept in a style.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssAttr;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssString;
import org.w3c.css.values.CssValue;

public class CssStringSetProperty extends AbstractCssStylelessProperty {

    public CssStringSetProperty(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		MultiValueExpressionValidator.validate(expression,
				new MultiValueExpressionValidator.AbstractMultiValueExpressionValidatorCallback(this, ac) {
					@Override
					public void checkFirstValue(CssValue val) throws InvalidParamException {
						// Overwritten for every group, so after validation value holds the
						// identifier of the last group: for "a 'x', b 'y'" it is b.
						value = val;
						if(!(value instanceof CssIdent)) {
							signalInvalidValue(ac);
						}
					}
					@Override
					public void checkValue(CssValue val) throws InvalidParamException {
						// A value passes if any one of the three forms matches; the function check
						// is tried last.
						if(!(val instanceof CssString) && !(val instanceof CssAttr) && !isFunctionAndValid(val, ac)) {
							CssStringSetProperty.this.signalInvalidValue(val, ac);
						}
					}
				}
		);
    }

	// No-arg for internal use
    public CssStringSetProperty() {}

	@Override
	public String getPropertyName() {
		return "string-set";
	}
}
