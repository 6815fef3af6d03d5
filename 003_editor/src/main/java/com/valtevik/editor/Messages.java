package com.valtevik.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the plug-in's user interface, read from com/valtevik/editor/messages.properties.
 */
public class Messages {

  /**
   * The messages.
   */
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.valtevik.editor.messages");

  /**
   * @param key The key of a message.
   * @return The message, the key itself when there is none.
   */
  public static String getString(String key) {
    try {
      return BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
