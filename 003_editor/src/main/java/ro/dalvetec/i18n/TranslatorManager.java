package ro.dalvetec.i18n;

/**
 * Hands out the translator of the user interface.
 */
public class TranslatorManager {

  /**
   * @return The translator of the user interface.
   */
  public static Translator getTranslator() {
    return Messages.getInstance();
  }
}
