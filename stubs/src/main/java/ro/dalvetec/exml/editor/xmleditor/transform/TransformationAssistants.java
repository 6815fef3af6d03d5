// Stand-in for the editor core's transformations (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor.transform;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transformation assistants that are registered.
 */
public class TransformationAssistants {
  private static final TransformationAssistants INSTANCE = new TransformationAssistants();
  private final List<Object> assistants = new CopyOnWriteArrayList<Object>();

  /** @return The registry. */
  public static TransformationAssistants getInstance() {
    return INSTANCE;
  }

  /** @param assistant Registered. */
  public void add(Object assistant) {
    assistants.add(assistant);
  }

  /** @param assistant No longer registered. */
  public void remove(Object assistant) {
    assistants.remove(assistant);
  }

  /** @return The registered assistants. */
  public List<Object> getAssistants() {
    return assistants;
  }
}
