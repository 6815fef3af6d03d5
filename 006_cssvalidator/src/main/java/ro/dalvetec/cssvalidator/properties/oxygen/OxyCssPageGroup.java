/*
 * Validates the -oxy-page-group property, whose single term must be start, auto or a function
 * accepted by isFunctionAndValid. When check is set, checkIsUnaryExpression is applied first. The
 * accepted value is kept in value, and addToOxyStyle stores the instance in the style's
 * cssPageGroup slot after testing for a previous declaration.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssValue;

public class OxyCssPageGroup extends OxyCssBase {

    private static final CssIdent AUTO = new CssIdent("auto");
    private static final CssIdent START = new CssIdent("start");

    public OxyCssPageGroup() {
    }
    
	public OxyCssPageGroup(ApplContext ac, CssExpression expression,
			boolean check) throws InvalidParamException {
		CssValue val;

		if (check) {
			checkIsUnaryExpression(expression, ac);
		}

		val = expression.getValue();
		this.setByUser();
		// Functions are tested before the keywords, so a valid function is stored as parsed, while
		// start and auto are replaced by the shared constants.
		if (isFunctionAndValid(val, ac)) {
			this.value = val;
		} else if (val.equals(START)) {
			this.value = START;
		} else if (val.equals(AUTO)) {
			this.value = AUTO;
		} else {
			signalInvalidValue(val, ac);
		}
		expression.next();
	}
    
    @Override
    public String getPropertyName() {
        return "-oxy-page-group";
    }
    
    @Override
    public boolean equals(CssProperty property) {
        return false;
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" rather than failing when no value was set, as happens with
        // the no-argument constructor.
        return String.valueOf(value);
    }
    
    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        style.checkForRedefinition(() -> style.cssPageGroup != null, ac, this);
        style.cssPageGroup = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        if (check) {
            return ((OxygenCss3Style) style).getPageGroup();
        } else {
            return ((OxygenCss3Style) style).cssPageGroup;
        }
    }
}
