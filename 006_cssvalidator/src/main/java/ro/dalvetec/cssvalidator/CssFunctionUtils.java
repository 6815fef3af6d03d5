package ro.dalvetec.cssvalidator;

import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssValue;

/**
 * Utility class for various operations with CSS functions.
 */
public final class CssFunctionUtils {

  /**
   * Constructor not enabled
   */
  private CssFunctionUtils() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Check if the given CSS value is a function and if so, checks if the function is valid.
   *
   * @param value                      CSS value to check.
   * @param propNameToValidateAgainst  Name of the property to check for.
   * @param ac                         Application context instance.
   * @return {@code true} if the given value is a function and is valid for
   *         the given property.
   * @throws InvalidParamException Thrown if the given value is a function and
   *                               the function is invalid for the given property.
   */
  public static boolean isFunctionAndValid(CssValue value, String propNameToValidateAgainst, ApplContext ac) throws InvalidParamException {
    // Non-function values return false without any check, so callers can apply their own rules;
    // only a function that fails validation throws.
    boolean isFunction = value instanceof CssFunction;
    if (isFunction) {
      CssFunction function = (CssFunction) value;
      // Validation is keyed by property name, so the same function can be accepted for one
      // property and rejected for another.
      if (!CssProperty.validateFunction(function, ac, propNameToValidateAgainst)) {
        throw new InvalidParamException("value", value, propNameToValidateAgainst, ac);
      }
    }
    return isFunction;
  }

  /**
   * Check if the given CSS value is a function and if so, checks if the function is valid.
   *
   * @param value         CSS value to check.
   * @param propToValidateAgains The property the {@code value} is checked to be valid for.
   *                             Only its property name matters for the check.
   * @param ac            Application context instance.
   * @return {@code true} if the given value is a function and is valid for
   *         the given property.
   * @throws InvalidParamException Thrown if the given value is a function and
   *                               the function is invalid for the given property.
   */
  public static boolean isFunctionAndValid(CssValue value, CssProperty propToValidateAgains, ApplContext ac) throws InvalidParamException {
    // Only the property's name takes part in the check. A null property throws
    // NullPointerException here.
    return isFunctionAndValid(value, propToValidateAgains.getPropertyName(), ac);
  }
}
