package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.values.CssIdent;

/**
 * Provides constants as "yes", "no", "true", "false" that can be used in
 * multiple properties implementations and as values for this property.
 */
public interface CssConstants {

   /**
    * True value.
    */
   public static final CssIdent IDENTIFIER_TRUE = CssIdent.getIdent("true");

   /**
    * False value.
    */
   public static final CssIdent IDENTIFIER_FALSE = CssIdent.getIdent("false");

   /**
    * The option is selected for Yes.
    */
   public static final CssIdent IDENTIFIER_YES = CssIdent.getIdent("yes");

   /**
    * The option is selected for No.
    */
   public static final CssIdent IDENTIFIER_NO = CssIdent.getIdent("no");

}
