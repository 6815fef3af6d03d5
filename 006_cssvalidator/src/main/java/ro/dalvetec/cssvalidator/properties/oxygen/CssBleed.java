/*
 * Validates the bleed property and records it in the Oxygen style. Each value of the expression is
 * checked in turn: a bare number must be zero, a length goes through the library's positiveness
 * check, a function must pass validateFunction, and anything else is rejected. Once added, the
 * property sits in the style's cssBleed field and is read back either raw or through the style's
 * resolving getter.
 */
package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.parser.CssStyle;
import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * CSS <b>bleed</b> property implementation.
 */
public class CssBleed extends OxyCssBase {

  public CssBleed() {
    super();
  }

  public CssBleed(ApplContext ac,
      CssExpression expression) throws InvalidParamException {
    this(ac, expression, false);
  }

  public CssBleed(ApplContext ac,
      CssExpression expression,
      boolean check) throws InvalidParamException {
    // The count limit applies only when check is set; for example "1mm 2mm 3mm 4mm 5mm" has five
    // values and is rejected, while without check any number of values is walked.
    if (check && (expression.getCount() > 4)) {
      throw new InvalidParamException("unrecognize", ac);
    }
    setByUser();

    int t;
    // Consumes the whole expression, so it is at its end on return; the values are checked but not
    // stored here.
    for (; !expression.end(); expression.next()) {
      CssValue val = expression.getValue();
      switch (val.getType()) {
      // Only zero is accepted as a unitless number: "0" passes, "3" fails the check.
      case CssTypes.CSS_NUMBER:
        val.getCheckableValue().checkEqualsZero(ac, this);
        break;
      case CssTypes.CSS_LENGTH:
        val.getCheckableValue().checkPositiveness(ac, this);
        break;
      default:
        // Neither a number nor a length: only a function is still allowed, and only if
        // validateFunction accepts it.
        t = val.getRawType();
        if (t == CssTypes.CSS_FUNCTION) {
          if (!validateFunction((CssFunction)val, ac)) {
            throw new InvalidParamException("value", val.toString(), getPropertyName(), ac);
          }
        } else {
          throw new InvalidParamException("value", val.toString(), getPropertyName(), ac);
        }

      }
    }
  }

  @Override
  public String getPropertyName() {
    return "bleed";
  }

  @Override
  protected void addToOxyStyle(ApplContext ac, OxygenCss3Style style3) {
    // The supplier is passed before the assignment below, so it sees whether an earlier bleed
    // declaration already filled the field.
    style3.checkForRedefinition(()-> style3.cssBleed != null, ac, this);
    style3.cssBleed = this;
  }

  @Override
  public CssProperty getPropertyInStyle(CssStyle style, boolean resolve) {
    // With resolve the style's getBleed() is used; otherwise the raw field, which is null when no
    // bleed was added.
    if (resolve)
      return ((OxygenCss3Style)style).getBleed();
    else
      return ((OxygenCss3Style)style).cssBleed;
  }

}
