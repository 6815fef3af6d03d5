package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssValue;

/**
 * Utility methods for the values of the CSS properties.
 */
public final class CssPropertiesUtil {

  /**
   * Constructor not enabled
   */
  private CssPropertiesUtil() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Checks if the given CSS value is a function.
   *
   * @param value The CSS value to check.
   * @return <code>true</code> if the value is a function, <code>false</code> otherwise (also for null).
   */
  public static boolean isFunction(CssValue value) {
    return value instanceof CssFunction;
  }
}
