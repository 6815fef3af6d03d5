package ro.dalvetec.ecss.extensions.api.editor;

import java.util.Map;

/**
 * What an in-place editor is built in: the host component and the arguments of the editor.
 */
public class AuthorInplaceContext {

  /**
   * The component that hosts the editor.
   */
  private final Object parentHost;

  /**
   * The arguments of the editor.
   */
  private final Map<String, Object> arguments;

  /**
   * Constructor.
   *
   * @param parentHost The component that hosts the editor.
   * @param arguments The arguments of the editor.
   */
  public AuthorInplaceContext(Object parentHost, Map<String, Object> arguments) {
    this.parentHost = parentHost;
    this.arguments = arguments;
  }

  /**
   * @return The component that hosts the editor.
   */
  public Object getParentHost() {
    return parentHost;
  }

  /**
   * @return The arguments of the editor.
   */
  public Map<String, Object> getArguments() {
    return arguments;
  }
}
