package ro.dalvetec.i18n;

/**
 * Hands out translators.
 */
public class Translators {

  /**
   * @return The translator of the user interface.
   */
  public static Translator getDefault() {
    return TranslatorManager.getTranslator();
  }
}
