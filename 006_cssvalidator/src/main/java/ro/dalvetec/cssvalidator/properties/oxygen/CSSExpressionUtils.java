package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

/**
 * Utility class for CSS expressions.
 */
public final class CSSExpressionUtils {

	/**
	 * No instances!
	 */
	private CSSExpressionUtils() {
		throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
	}

	/**
	 * Check if the expression only have one single element.
	 * 
	 * @param expression The expression to check.
	 * @param applContext Current application context.
	 * @throws InvalidParamException If the expression is not unary.
	 */
	public static void checkIsUnary(CssExpression expression,	ApplContext applContext) throws InvalidParamException {
		// Only a count above one fails; an expression with zero values passes. The expression's
		// position is not moved.
		if (expression.getCount() > 1) {
			throw new InvalidParamException("unrecognize", applContext);
		}
	}

}
