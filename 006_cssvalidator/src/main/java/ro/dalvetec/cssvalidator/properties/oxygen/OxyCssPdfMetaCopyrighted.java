package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssIdent;

public class OxyCssPdfMetaCopyrighted extends OxyCssBase {

    /**
     * The identifier <code>copyrighted</code>.
     */
    private static final CssIdent IDENTIFIER_COPYRIGHTED = new CssIdent("copyrighted");
    
    /**
     * The identifier <code>public-domain</code>.
     */
    private static final CssIdent IDENTIFIER_PUBLIC_DOMAIN = new CssIdent("public-domain");

    public OxyCssPdfMetaCopyrighted() {
    }
    
    public OxyCssPdfMetaCopyrighted(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		setByUser();
		value = expression.getValue();
		// Any non-ident, such as a string, and any other ident, inherit included, is reported
		// invalid.
		if (!(value instanceof CssIdent)
				|| !(value.equals(IDENTIFIER_COPYRIGHTED) || value
						.equals(IDENTIFIER_PUBLIC_DOMAIN))) {
			signalInvalidValue(ac);
		}
		expression.next();
    }

    @Override
    public String getPropertyName() {
        return "-oxy-pdf-meta-copyrighted";
    }

    @Override
    protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style) {
        // The check for an earlier declaration has to precede the assignment that follows it,
        // otherwise the slot would always appear filled.
        style.checkForRedefinition(() -> style.cssPdfMetaCopyrighted != null, ac, this);
        style.cssPdfMetaCopyrighted = this;
    }
    
    @Override
    public CssProperty getPropertyInStyle(CssStyle style, boolean check) {
        if (check) {
            return ((OxygenCss3Style) style).getPdfMetaCopyrighted();
        } else {
            return ((OxygenCss3Style) style).cssPdfMetaCopyrighted;
        }
    }
}
