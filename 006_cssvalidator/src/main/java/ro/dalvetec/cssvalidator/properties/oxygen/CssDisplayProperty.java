package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css3.CssDisplay;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

/**
 * This is used to handle the deprecated display:morph value. It will display a
 * warning message recommending the new value.
 */
public class CssDisplayProperty extends CssDisplay {

	/** 
	 * New morph value.
	 */
	public static final String MORPH_VALUE = "-oxy-morph";

	/** 
	 * Changebar start value.
	 */
	public static final String CHANGEBAR_START_VALUE = "-oxy-changebar-start";

	/** 
	 * Changebar end value.
	 */
	public static final String CHANGEBAR_END_VALUE = "-oxy-changebar-end";

	/**
	 * Keep the old morph value for backwards compatibility.
	 */
	public static final String DEPRECATED_MORPH_VALUE = "morph";
	
	/**
	 * A set of identifiers for getMatching().
	 */
	private static final CssIdent[] ALLOWED_VALUES = CssIdentUtils.getCssIdents(
			MORPH_VALUE, DEPRECATED_MORPH_VALUE, CHANGEBAR_START_VALUE, CHANGEBAR_END_VALUE);

	/*
	 * Maybe it's one of our custom values like "-oxy-morph", otherwise null for the standard values.
	 */
	protected CssIdent getMatching(CssIdent ident) {
		// Custom values are checked first, so they take precedence over standard ones; anything
		// else is left to the standard display property.
		return CssIdentUtils.findIdent(ALLOWED_VALUES, ident);
	}
	
	/**
	 * Checks to see if the deprecated "morph" value is used.
	 * 
	 * @param ac
	 * @param expression
	 * @param check
	 * @throws org.w3c.css.util.InvalidParamException
	 */
	public CssDisplayProperty(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		// A custom value is taken here; the standard display property parses all the others.
		value = expression.getValue() instanceof CssIdent ? getMatching((CssIdent) expression.getValue()) : null;
		if (value == null) {
			value = new CssDisplay(ac, expression, check).value;
		} else {
			if (check) {
				CSSExpressionUtils.checkIsUnary(expression, ac);
			}
			expression.next();
		}
		setByUser();
		// This runs after the value has been accepted, because "morph" is among the allowed
		// values. Deprecated "morph" is therefore only warned about, never rejected.
		Object val = get();
		// If the value is "morph" we add a warning recommending "-oxy-morph".
	  if (val instanceof CssIdent && DEPRECATED_MORPH_VALUE.equals(val.toString())) {
	    DeprecatedUtils.addWarningDeprecatedPropertyValueReplaced(ac,
	        getPropertyName(),
	        val.toString(),
	        MORPH_VALUE);
		}
	}

	// Used internally
	public CssDisplayProperty(){}

}
