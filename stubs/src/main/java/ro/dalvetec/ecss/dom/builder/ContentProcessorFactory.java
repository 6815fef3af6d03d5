// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom.builder;
import ro.dalvetec.ecss.dom.builder.process.ContentProcessor;

/**
 * Makes the content processors.
 */
public class ContentProcessorFactory {

  /**
   * @param serializationState The serialization state, may be <code>null</code>.
   * @return The processor.
   */
  public static ContentProcessor create(Object serializationState) {
    return new ContentProcessor(serializationState);
  }
}
