package ro.dalvetec.options;

/**
 * An {@link OptionListener} registered with the options store.
 */
public abstract class PropertyChangeHandler extends OptionListener {

  /**
   * Constructor.
   * 
   * @param keys The option keys listened to.
   */
  public PropertyChangeHandler(String[] keys) {
    super(keys);
  }
}
