package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.values.CssIdent;

/**
 * Filter for the identifiers that a property accepts.
 */
@FunctionalInterface
public interface CssIdentFilter {

  /**
   * Filter the given identifier.
   *
   * @param id The identifier to check.
   * @return The accepted identifier or <code>null</code> if the identifier is not allowed.
   */
  CssIdent filter(CssIdent id);
}
