package ro.dalvetec.exml.options;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.options.OptionListener;

/**
 * The application's options store: values by key, kept for the session, with listeners told of
 * changes.
 */
public class Options {

  /**
   * The only instance.
   */
  private static final Options INSTANCE = new Options();

  /**
   * Marks a key set to <code>null</code>.
   */
  private static final Object NULL = new Object();

  /**
   * The values of the keys that have one before it is set: at most 100 validation problems shown;
   * the maps manager shows its toolbars (Save and Close, the context map and Settings) and selects
   * the node of the topic in the active editor.
   */
  private static final Map<String, Object> DEFAULTS = Map.of("validate.max.errors.number", 100,
      "dita.manager.extended.toolbar", true, "show.context.map.toolbar", true,
      "link.dita.map.with.editor.option", true);

  /**
   * The values by key.
   */
  private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

  /**
   * The listeners.
   */
  private final List<OptionListener> listeners = new CopyOnWriteArrayList<OptionListener>();

  /**
   * @return The options.
   */
  public static Options getInstance() {
    return INSTANCE;
  }

  /**
   * @param key The key.
   * @return The value, its default when unset, else <code>null</code>.
   */
  public Object getObjectProperty(String key) {
    Object value = values.containsKey(key) ? values.get(key) : DEFAULTS.get(key);
    return value == NULL ? null : value;
  }

  /**
   * Sets a value and tells the listeners of the key.
   * 
   * @param key The key.
   * @param value The value, may be <code>null</code>.
   */
  public void setObjectProperty(String key, Object value) {
    values.put(key, value == null ? NULL : value);
    for (OptionListener listener : listeners) {
      if (listener.listensTo(key)) {
        listener.update();
      }
    }
  }

  /**
   * @param key The key.
   * @return The value, <code>false</code> when unset.
   */
  public boolean getBooleanProperty(String key) {
    return Boolean.TRUE.equals(getObjectProperty(key));
  }

  /**
   * @param key The key.
   * @param value The value.
   */
  public void setBooleanProperty(String key, boolean value) {
    setObjectProperty(key, value);
  }

  /**
   * @param key The key.
   * @return The value, 0 when unset.
   */
  public int getIntegerProperty(String key) {
    Object value = getObjectProperty(key);
    return value instanceof Integer ? (Integer) value : 0;
  }

  /**
   * @param key The key.
   * @param value The value.
   */
  public void setIntegerProperty(String key, int value) {
    setObjectProperty(key, value);
  }

  /**
   * @param key The key.
   * @return The value, <code>null</code> when unset.
   */
  public String getStringProperty(String key) {
    Object value = getObjectProperty(key);
    return value == null ? null : value.toString();
  }

  /**
   * @param key The key.
   * @param value The value, may be <code>null</code>.
   */
  public void setStringProperty(String key, String value) {
    setObjectProperty(key, value);
  }

  /**
   * @param key The key.
   * @param value The URL, may be <code>null</code>.
   */
  public void setURLProperty(String key, URL value) {
    setObjectProperty(key, value);
  }

  /**
   * @param listener Told when one of its keys changes.
   */
  public void addPropertyListener(OptionListener listener) {
    listeners.add(listener);
  }

  /**
   * @param listener The listener to remove.
   */
  public void removePropertyListener(OptionListener listener) {
    listeners.remove(listener);
  }
}
