package ro.dalvetec.cssvalidator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
   * The function that gives the value of a custom property. It may stand for the value of any
   * property.
   */
  private static final String VAR_FUNCTION = "var";

  /**
   * Functions that give a text taken from the document.
   */
  private static final Set<String> TEXT_FUNCTIONS = Set.of(
      "content", "string", "counter", "counters", "target-counter", "target-counters", "target-text");

  /**
   * Functions that give an image.
   */
  private static final Set<String> IMAGE_FUNCTIONS = Set.of("image", "image-set", "cross-fade", "element");

  /**
   * The functions that a property accepts besides var(), keyed by property name.
   */
  private static final Map<String, Set<String>> FUNCTIONS_BY_PROPERTY = new HashMap<>();
  static {
    for (String textProperty : new String[] {"string-set", "-oxy-style", "-oxy-alt-text",
        "-oxy-floating-toolbar", "-oxy-hyphenation-character", "-oxy-pdf-tag-type",
        "-oxy-pdf-meta-author", "-oxy-pdf-meta-copyright", "-oxy-pdf-meta-copyright-url",
        "-oxy-pdf-meta-custom", "-oxy-pdf-meta-description", "-oxy-pdf-meta-keyword",
        "-oxy-pdf-meta-keywords", "-oxy-pdf-meta-title"}) {
      FUNCTIONS_BY_PROPERTY.put(textProperty, TEXT_FUNCTIONS);
    }
    FUNCTIONS_BY_PROPERTY.put("-oxy-foreground-image", IMAGE_FUNCTIONS);
    FUNCTIONS_BY_PROPERTY.put("-oxy-video-cover", IMAGE_FUNCTIONS);
  }

  /**
   * Constructor not enabled
   */
  private CssFunctionUtils() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Checks if the given function may compute a value of the given property: var() for every
   * property, text functions for the text properties and image functions for the image ones.
   *
   * @param function     The function to check.
   * @param ac           Application context instance.
   * @param propertyName The name of the property (or media feature) the function is a value of.
   * @return {@code true} if the function is valid for the property.
   */
  public static boolean validateFunction(CssFunction function, ApplContext ac, String propertyName) {
    String name = function.getName();
    return VAR_FUNCTION.equals(name)
        || FUNCTIONS_BY_PROPERTY.getOrDefault(propertyName, Set.of()).contains(name);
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
      if (!validateFunction(function, ac, propNameToValidateAgainst)) {
        throw new InvalidParamException("value", value, propNameToValidateAgainst, ac);
      }
    }
    return isFunction;
  }

  /**
   * Check if the given CSS value is a function and if so, checks if the function is valid.
   *
   * @param value         CSS value to check.
   * @param propToValidateAgainst The property the {@code value} is checked to be valid for.
   *                             Only its property name matters for the check.
   * @param ac            Application context instance.
   * @return {@code true} if the given value is a function and is valid for
   *         the given property.
   * @throws InvalidParamException Thrown if the given value is a function and
   *                               the function is invalid for the given property.
   */
  public static boolean isFunctionAndValid(CssValue value, CssProperty propToValidateAgainst, ApplContext ac) throws InvalidParamException {
    // Only the property's name takes part in the check. A null property throws
    // NullPointerException here.
    return isFunctionAndValid(value, propToValidateAgainst.getPropertyName(), ac);
  }
}
