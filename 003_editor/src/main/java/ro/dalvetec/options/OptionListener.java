package ro.dalvetec.options;

/**
 * Told when one of the option keys it listens to changes.
 */
public abstract class OptionListener {

  /**
   * The keys listened to.
   */
  private final String[] keys;

  /**
   * Constructor.
   * 
   * @param keys The option keys listened to.
   */
  public OptionListener(String[] keys) {
    this.keys = keys;
  }

  /**
   * @param key An option key.
   * @return <code>true</code> if this listener listens to it.
   */
  public boolean listensTo(String key) {
    for (String k : keys) {
      if (k.equals(key)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Called after a listened option has changed.
   */
  public abstract void update();
}
