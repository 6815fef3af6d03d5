package ro.dalvetec.i18n;

/**
 * Gives the text shown for a message key.
 */
public interface Translator {

  /**
   * @param key The message key.
   * @return The text shown for it.
   */
  String getString(String key);
}
