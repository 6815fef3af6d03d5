package ro.dalvetec.i18n;

/**
 * Hands out the messages of the user interface.
 */
public class I18nManager {

  /**
   * @return The messages of the user interface.
   */
  public static MessageBundle getMessages() {
    return Messages.getInstance();
  }
}
