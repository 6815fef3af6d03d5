/*
 * Models -oxy-video-cover. It accepts a comma-separated list of images, URLs, validated functions
 * and the none keyword, or inherit standing alone. The checking constructor walks the expression
 * one term at a time, collecting the accepted values, then stores a single value as is or several
 * as a CssLayerList. isDefault compares against the shared none value, and storage goes through
 * the cssVideoCover slot of OxygenCss3Style.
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

public class OxyCssVideoCover extends OxyCssBase {

  /**
   * This is true only for the none identifier; the constructor makes the same comparison inline.
   */
  public static boolean isMatchingIdent(CssIdent ident) {
    return none.equals(ident);
  }

  public OxyCssVideoCover() {
    this.value = initial;
  }

  public OxyCssVideoCover(ApplContext ac, CssExpression expression, boolean check) throws InvalidParamException {
    ArrayList<CssValue> values = new ArrayList<CssValue>();
    CssValue val;
    // The operator after the current term is read before next() moves on, and it is checked
    // afterwards.
    char op;

    setByUser();

    while (!expression.end()) {
      val = expression.getValue();
      op = expression.getOperator();

      switch (val.getType()) {
      case CssTypes.CSS_IDENT:
        if (inherit.equals(val)) {
          // inherit must be the only term. If values have already been collected, or the
          // expression has more than one term, it is signalled as invalid.
          if (!values.isEmpty() || expression.getCount() > 1) {
            signalInvalidValue(val, ac);
          }
          values.add(inherit);
        } else if (none.equals(val)) {
          values.add(none);
        } else {
          // Any identifier other than inherit or none is rejected.
          signalInvalidValue(val, ac);
        }
        break;
      case CssTypes.CSS_FUNCTION:
        // Functions are accepted only if validateFunction approves them.
        if (!validateFunction((CssFunction)val, ac)) {
          signalInvalidValue(val, ac);
        }
        values.add(val);
        break;
      case CssTypes.CSS_IMAGE:
      case CssTypes.CSS_URL:
        values.add(val);
        break;
      default:
        signalInvalidValue(val, ac);
        break;
      }
      expression.next();

      // The separator is checked only when more terms follow. For example, "url(a), url(b)"
      // passes, while "url(a) url(b)" throws because the operator after the first term is a space
      // rather than a comma.
      if (!expression.end()) {
        if (op != ',') {
          throw new InvalidParamException("operator", Character.valueOf(op).toString(), ac);
        }
      }
    }
    // For example, one URL is stored as the bare value, two comma-separated URLs become a
    // CssLayerList of two entries, and an empty expression gives an empty CssLayerList.
    this.value = (values.size() == 1)
        ? values.get(0)
        : new CssLayerList(values);
  }

  public OxyCssVideoCover(ApplContext ac, CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  @Override
  public boolean isDefault() {
    // This is a reference comparison, so only the shared none object that the constructor adds
    // counts as the default.
    return value == none;
  }

  @Override
  public String getPropertyName() {
    return "-oxy-video-cover";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style oxyStyle) {
    oxyStyle.checkForRedefinition(() -> oxyStyle.cssVideoCover != null, ac, this);
    oxyStyle.cssVideoCover = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    if (resolve) {
      return ((OxygenCss3Style) style).getVideoCover();
    }
    return ((OxygenCss3Style) style).cssVideoCover;
  }
}
