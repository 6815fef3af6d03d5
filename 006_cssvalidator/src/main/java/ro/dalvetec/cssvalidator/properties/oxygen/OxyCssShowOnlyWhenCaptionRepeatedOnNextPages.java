package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;

/**
 * This property is used in addition to the OxyCssPdfTableRepeatAtBreaks one. When this flag is present, the repeated table headers will only show if the table's caption is also repeated. For this to work, the caption-side property must be set to 'aboveRepeated'.
 *
 */
@SuppressWarnings("java:S110") //S110 sonar disable message
public class OxyCssShowOnlyWhenCaptionRepeatedOnNextPages extends OxyCssBase {
	
	
	public OxyCssShowOnlyWhenCaptionRepeatedOnNextPages () {
		// Do nothing
	}
	
	/**
	 * This constructor passes check as false.
	 */
	public OxyCssShowOnlyWhenCaptionRepeatedOnNextPages (ApplContext ac, CssExpression expression) throws InvalidParamException {
		this(ac, expression, false);
	}

	public OxyCssShowOnlyWhenCaptionRepeatedOnNextPages (ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
		// The base constructor receives the expression before the value is read from it.
		super(ac, expression, check);

		// value must be assigned before checkYesNoIdentifier runs, because the check works on the
		// stored value.
		value = expression.getValue();
		checkYesNoIdentifier(ac);
		
		// The validated value is consumed so the expression moves past it.
		expression.next();
	}

	@Override
	public String getPropertyName() {
		return "-oxy-show-only-when-caption-repeated-on-next-pages";
	}

	@Override
	protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
		// Any earlier declaration is reported here, and then this instance replaces it.
		style3.checkForRedefinition(() -> style3.cssShowOnlyWhenCaptionRepeatedOnNextPages != null, ac, this);
		style3.cssShowOnlyWhenCaptionRepeatedOnNextPages = this;
	}

	@Override
	public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
		// Both branches cast to OxygenCss3Style, so any other style type throws
		// ClassCastException.
		if (resolve) {
			return ((OxygenCss3Style) style).getShowOnlyWhenCaptionRepeatedOnNextPages();
		} else {
			return ((OxygenCss3Style) style).cssShowOnlyWhenCaptionRepeatedOnNextPages;
		}
	}
}
