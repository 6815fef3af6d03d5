package ro.dalvetec.cssvalidator.media.oxygen;

import java.util.List;

import org.w3c.css.atrules.css.media.MediaFeature;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.properties.oxygen.CSSExpressionUtils;

/**
 * Base for a CSS media feature that accepts a unary option and checks
 * whether the value is part of a list of strings.
 */
abstract class AbstractOxyMediaFeature extends MediaFeature {

	/**
	 * Create the media feature, checking its value against the given possible values.
	 */
	AbstractOxyMediaFeature(CssExpression expression, ApplContext ac, List<String> possibleValues) throws InvalidParamException {
		// Expressions with more than one value are rejected first, so only a single value is ever
		// read.
		CSSExpressionUtils.checkIsUnary(expression, ac);
		CssValue val = expression.getValue();
		value = MediaFeatureUtil.getValue(ac,getFeatureName(),val, possibleValues);
		// Consumes the single value from the expression.
		expression.next();
	}

	@Override
	public boolean equals(MediaFeature other) {
		boolean equals = false;
		if(other instanceof AbstractOxyMediaFeature) {
			AbstractOxyMediaFeature oxyOther = (AbstractOxyMediaFeature)other;
			if(getFeatureName().equals(oxyOther.getFeatureName())) {
				CssValue otherValue = oxyOther.value;
				// Equal only when both features have the same name and non-null, equal values; two
				// null values never compare equal.
				equals =  value!=null && otherValue!=null && value.equals(otherValue);
			}
		}
		return equals;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

}
