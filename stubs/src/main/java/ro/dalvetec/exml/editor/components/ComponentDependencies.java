// Stand-in for the editor core's schema component dependencies (schema analysis cannot be had
// here): a named component and the components it depends on.
package ro.dalvetec.exml.editor.components;

import java.util.List;

/**
 * A component and the components it depends on.
 */
public class ComponentDependencies {

  /**
   * The name of the component.
   */
  private final String name;

  /**
   * The components it depends on.
   */
  private final List<ComponentDependencies> dependencies;

  /**
   * @param name The name of the component.
   * @param dependencies The components it depends on.
   */
  public ComponentDependencies(String name, List<ComponentDependencies> dependencies) {
    this.name = name;
    this.dependencies = dependencies;
  }

  /**
   * @return The name of the component.
   */
  public String getName() {
    return name;
  }

  /**
   * @return The components it depends on.
   */
  public List<ComponentDependencies> getDependencies() {
    return dependencies;
  }
}
