package ro.dalvetec.cssvalidator.media.oxygen;

import java.util.List;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.CssFunctionUtils;

/**
 * Utility methods for various operations with CSS media features.
 */
public final class MediaFeatureUtil {

  /**
   * No instances!
   */
  private MediaFeatureUtil() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Returns the value for the given media feature.
   *
   * @param ac             ApplContext instance.
   * @param featureName    The name of the media feature.
   * @param val            The media feature value.
   * @param possibleValues The list of possible legal values for the given media feature.
   * @return The given media feature value. It can be a values in the possible values list, or
   *         a function if it is a valid/legal media feature function.
   * @throws InvalidParamException If the media feature value is not a function and is not
   *                               contained it the list of legal possible values.
   */
  public static CssValue getValue(ApplContext ac, String featureName, CssValue val, List<String> possibleValues) throws InvalidParamException {
    CssValue value = null;
    // A valid function is returned as is and skips the possible-values check; an invalid function
    // throws inside isFunctionAndValid.
    if (CssFunctionUtils.isFunctionAndValid(val, featureName, ac)) {
      value = val; // valid function - nothing to check
    } else {
      String toTest = String.valueOf(val.get());
      // Only CSS string values are unquoted, e.g. "a" or 'a' is compared as a; identifiers are
      // compared exactly as written.
      if (val.getType() == CssTypes.CSS_STRING &&
          // Strip the surrounding quotes of a string value before checking it
          toTest != null && !toTest.isEmpty() &&
          (toTest.charAt(0) == '"' && toTest.endsWith("\"") ||
           toTest.charAt(0) == '\'' && toTest.endsWith("'"))) {
        toTest = toTest.substring(1, toTest.length() - 1);
      }
      // The match is exact and case-sensitive, since List.contains uses String.equals.
      if (!possibleValues.contains(toTest)) {
        throw new InvalidParamException("invalid-value", new String[]{toTest, possibleValues.toString()}, ac);
      }
      // The original value is returned with its quotes; the stripped text is used only for the
      // comparison.
      value = val;
    }
    return value;
  }
}
