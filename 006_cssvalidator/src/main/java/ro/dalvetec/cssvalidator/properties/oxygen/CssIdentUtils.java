package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssTypes;
import org.w3c.css.values.CssValue;

/**
 * Utility class for instances of {@link CssIdent}.
 */
public final class CssIdentUtils {
  
  /**
   * Constructor not enabled
   */
  private CssIdentUtils() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Construct array of all CssIdent instances for the give array of strings.
   * 
   * @param allowedValues The array of strings for creating CssIdent instances.
   * @return The array of created CssIdent instances.
   */
  public static CssIdent[] getCssIdents(String... allowedValues) {
    // The result keeps the argument order; no arguments give an empty array.
    CssIdent[] cssIdents = new CssIdent[allowedValues.length];
    for (int i = 0; i < allowedValues.length; i++) {
      cssIdents[i] = CssIdent.getIdent(allowedValues[i]);
    }
    return cssIdents;
  }

  /**
   * Find the given identifier in the given array of identifiers.
   * 
   * @param allAllowedKeywords Identifiers array where the search is performed.
   * @param target Identifier to search for
   * @return The found identifier, <code>null</code> otherwise.
   */
  public static CssIdent findIdent(CssIdent[] allAllowedKeywords, CssIdent target) {
    for (CssIdent id : allAllowedKeywords) {
      // The array's own instance is returned, not the target, so callers receive the shared
      // identifier.
      if (id.equals(target)) {
        return id;
      }
    }
    return null;
  }

  /**
   * Get inherit or one of the allowed keywords.
   *
   * @param value The value to check.
   * @param allowedFilter Allowed filter.
   *
   * @return The inherit value or any of the allowed keyword values if any and null otherwise.
   */
  public static CssIdent getInheritOrAllowed(CssValue value, CssIdentFilter allowedFilter) {
    CssIdent ident = null;
    // Non-identifiers give null without consulting the filter; "inherit" is accepted before the
    // base filter is asked.
    if (value.getType() == CssTypes.CSS_IDENT) {
      ident = new InheritDecoratorFilter(allowedFilter).filter((CssIdent)value);
    }
    return ident;
  }

  /**
   * Checks if the given CSS value is a CSS identifier and if this identifier
   * is the value "yes" or "no".
   *
   * @param value The CSS value to check.
   * @return <code>true</code> if the given CSS value is either 'yes' or 'no'.
   */
  public static boolean isYesNoIdentifier(CssValue value) {
    // Any non-identifier value, and null, gives false; identifiers are compared with the shared
    // constants using CssIdent.equals.
    return ((value instanceof CssIdent) 
        && (CssConstants.IDENTIFIER_YES.equals((CssIdent)value)
            || CssConstants.IDENTIFIER_NO.equals((CssIdent)value)));
  }

  /**
   * Checks if the given CSS value is a CSS identifier and if this identifier
   * is the value "true" or "false".
   *
   * @param value The CSS value to check.
   * @return <code>true</code> if the given CSS value is either 'true' or 'false'.
   */
  public static boolean isTrueFalseIdentifier(CssValue value) {
    // Any non-identifier value, and null, gives false; identifiers are compared with the shared
    // constants using CssIdent.equals.
    return ((value instanceof CssIdent) 
        && (CssConstants.IDENTIFIER_TRUE.equals((CssIdent)value)
            || CssConstants.IDENTIFIER_FALSE.equals((CssIdent)value)));
  }
}
