// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom.builder.process;
/**
 * Treats the content while a document is built; this stand-in keeps the content as it is.
 */
public class ContentProcessor {
  private final Object serializationState;

  /** @param serializationState The serialization state, may be <code>null</code>. */
  public ContentProcessor(Object serializationState) {
    this.serializationState = serializationState;
  }

  /** @return The serialization state, may be <code>null</code>. */
  public Object getSerializationState() {
    return serializationState;
  }
}
