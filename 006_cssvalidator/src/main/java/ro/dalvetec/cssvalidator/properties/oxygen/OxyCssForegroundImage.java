/*
 * Parses -oxy-foreground-image, a comma-separated list of images. The main constructor walks the
 * whole expression, accepting inherit, none, valid functions, urls and image values, and collects
 * them in order. One value is stored as is, while several are wrapped in a CssLayerList.
 * addToOxyStyle stores the instance in the style's cssForegroundImage slot.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import java.util.ArrayList;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssLayerList;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

public class OxyCssForegroundImage extends OxyCssBase {

    /**
     * @param ident The ident
     * @return <code>true</code> if given ident represents a default value.
     */
    public static boolean isMatchingIdent(CssIdent ident) {
        return none.equals(ident);
    }

    public OxyCssForegroundImage() {
        this.value = initial;
    }
    
	public OxyCssForegroundImage(ApplContext ac, CssExpression expression,
			boolean check) throws InvalidParamException {
		CssValue val;
		char op;
        ArrayList<CssValue> values = new ArrayList<>();
		
		this.setByUser();

		while (!expression.end()) {
			val = expression.getValue();
			op = expression.getOperator();
            // Dispatch on the value type code returned by CssValue.getType()
            switch (val.getType()) {
                case CssTypes.CSS_IDENT:
                    // inherit is allowed only as the sole value: it is rejected if anything was
                    // collected before it or if the expression holds more than one term, so "none,
                    // inherit" fails the first test and "inherit, none" the second.
                    if (inherit.equals(val)) {
                        if (!values.isEmpty() || expression.getCount() > 1) {
                            signalInvalidValue(val, ac);
                        }
                        values.add(inherit);
                        break;
                    } else if (none.equals(val)) {
                        // none is added as the shared constant, so a lone none leaves value
                        // identical to none, which lets isDefault compare by reference.
                        values.add(none);
                        break;
                    }
                    signalInvalidValue(val, ac);
                    break;
                case CssTypes.CSS_FUNCTION:
                    if (!validateFunction((CssFunction) val, ac)) {
                        signalInvalidValue(val, ac);
                    }
                    values.add(val);
                    break;
                case CssTypes.CSS_URL:
                case CssTypes.CSS_IMAGE:
                    values.add(val);
                    break;
                default:
                    signalInvalidValue(val, ac);
            }
            expression.next();
            // op was read before next(), so it is the separator between this term and the
            // following one; any separator other than a comma, such as the space in "url(a)
            // url(b)", throws.
            if (!expression.end()
                    && op != ',') {
                throw new InvalidParamException("operator", Character.valueOf(op).toString(), ac);
            }
        }

        // For example, "url(a), url(b)" yields a CssLayerList of two entries, while "none" alone
        // yields none itself.
        value = values.size() == 1 ? values.get(0) : new CssLayerList(values);
	}
	
	public OxyCssForegroundImage(ApplContext ac, CssExpression expression)
			throws InvalidParamException {
		this(ac, expression, false);
	}

    @Override
    public boolean isDefault() {
        return value == none;
    }
    @Override
    public String getPropertyName() {
        return "-oxy-foreground-image";
    }
    
    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        // The redefinition test must run before the assignment below, or the supplier would always
        // find the slot filled.
        style.checkForRedefinition(() -> style.cssForegroundImage != null, ac, this);
        style.cssForegroundImage = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean checkUA) {
        if (checkUA) {
            return ((OxygenCss3Style) style).getForegroundImage();
        } else {
            return ((OxygenCss3Style) style).cssForegroundImage;
        }
    }
}
