package ro.dalvetec.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the user interface, read from the <code>ro.dalvetec.i18n.messages</code> bundle
 * when there is one. A key with no message is shown as it is, since the keys are English text.
 */
public class Messages implements MessageBundle {

  /**
   * The shared instance.
   */
  private static final Messages INSTANCE = new Messages();

  /**
   * @return The shared instance.
   */
  public static Messages getInstance() {
    return INSTANCE;
  }

  /**
   * @see ro.dalvetec.i18n.Translator#getString(java.lang.String)
   */
  @Override
  public String getString(String key) {
    try {
      return ResourceBundle.getBundle("ro.dalvetec.i18n.messages").getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
