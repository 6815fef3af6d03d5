// Stand-in for the editor core's serialization (the engine cannot be had here).
package ro.dalvetec.exml.serialize.state;
import java.net.URL;

/**
 * Makes the serialization states.
 */
public class SerializationStates {
  private static final SerializationStates INSTANCE = new SerializationStates();

  /** @return The factory. */
  public static SerializationStates getInstance() {
    return INSTANCE;
  }

  /**
   * @param url The document.
   * @param detectionInfo What detection found.
   * @param settings The document type.
   * @return The state.
   */
  public Object createState(URL url, Object detectionInfo, Object settings) {
    return new SerializationState();
  }
}
