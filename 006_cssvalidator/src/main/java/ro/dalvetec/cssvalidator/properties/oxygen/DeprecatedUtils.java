package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.util.ApplContext;
import org.w3c.css.util.Messages;

/**
 * Reports deprecated properties and values as warnings of the validator, naming their replacement.
 */
public final class DeprecatedUtils {

  /**
   * Message key of the warning for a deprecated property.
   */
  static final String DEPRECATED_PROPERTY_REPLACED = "deprecated-property-replaced";

  /**
   * Message key of the warning for a deprecated property value.
   */
  static final String DEPRECATED_VALUE_REPLACED = "deprecated-value-replaced";

  static {
    // The validator looks up warning texts as "warning." + key in its messages; the English ones
    // serve every language that lacks the key.
    Messages.languages.get("en").put("warning." + DEPRECATED_PROPERTY_REPLACED,
        "The property \u201C%s\u201D is deprecated, use \u201C%s\u201D instead");
    Messages.languages.get("en").put("warning." + DEPRECATED_VALUE_REPLACED,
        "The value \u201C%s\u201D of \u201C%s\u201D is deprecated, use \u201C%s\u201D instead");
  }

  /**
   * Constructor not enabled
   */
  private DeprecatedUtils() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Adds a warning, at the current line of the parsed style sheet, that a property is deprecated.
   *
   * @param ac The current application context.
   * @param deprecatedProperty The deprecated property name.
   * @param newProperty The name of the property to use instead.
   */
  public static void addWarningDeprecatedPropertyReplaced(ApplContext ac, String deprecatedProperty,
      String newProperty) {
    ac.getFrame().addWarning(DEPRECATED_PROPERTY_REPLACED, new String[] {deprecatedProperty, newProperty});
  }

  /**
   * Adds a warning, at the current line of the parsed style sheet, that a value of a property is
   * deprecated.
   *
   * @param ac The current application context.
   * @param property The property name.
   * @param deprecatedValue The deprecated value.
   * @param newValue The value to use instead.
   */
  public static void addWarningDeprecatedPropertyValueReplaced(ApplContext ac, String property,
      String deprecatedValue, String newValue) {
    ac.getFrame().addWarning(DEPRECATED_VALUE_REPLACED, new String[] {deprecatedValue, property, newValue});
  }
}
