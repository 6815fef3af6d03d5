/*
 * Walks an expression as comma-separated groups, each one first value followed by one or more
 * space-separated values. The caller's callback checks each first value and each following value,
 * and is told about a group that stops after its first value or about any other separator. The
 * abstract callback sends both of these errors to the property's signalInvalidValue.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssValue;

public class MultiValueExpressionValidator {

	public interface MultiValueExpressionValidatorCallback {

		void checkFirstValue(CssValue val) throws InvalidParamException;

		void checkValue(CssValue val) throws InvalidParamException;

		void unexpectedOperator(char operator) throws InvalidParamException;

		void prematureExpressionEnd() throws InvalidParamException;
	}

	public static abstract class AbstractMultiValueExpressionValidatorCallback implements MultiValueExpressionValidatorCallback {

		private final OxyCssBase prop;
		private final ApplContext ac;
		protected AbstractMultiValueExpressionValidatorCallback(OxyCssBase prop, ApplContext ac) {
			this.prop = prop;
			this.ac = ac;
		}

		@Override
		public void unexpectedOperator(char operator) throws InvalidParamException { prop.signalInvalidValue(""+operator, ac); }

		@Override
		public void prematureExpressionEnd() throws InvalidParamException { prop.signalInvalidValue(ac); }
	}

	static void validate(CssExpression expression, MultiValueExpressionValidatorCallback callback) throws InvalidParamException {
		char op;
		do {
			callback.checkFirstValue(expression.getValue());
			expression.next();
			// A group needs at least one value after its first one.
			if(expression.end()) callback.prematureExpressionEnd();

			do {
				// Read before next() moves on, so op is the separator after the value checked
				// here: for "a 'x' 'y', b 'z'" it is a space after 'x' and a comma after 'y',
				// which ends the group and makes b the next first value.
				op = expression.getOperator();
				callback.checkValue(expression.getValue());
				expression.next();
			} while(op==' ' && !expression.end());

			// Any separator other than space or comma, such as '/', is reported through
			// unexpectedOperator.
			if(op!=' ' && op!=',')
				callback.unexpectedOperator(op);

		} while (!expression.end());
	}
}
