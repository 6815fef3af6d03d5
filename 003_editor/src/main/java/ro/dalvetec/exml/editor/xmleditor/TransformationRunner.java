// Stand-in for the editor core's transformations (the engine cannot be had here).
package ro.dalvetec.exml.editor.xmleditor;
import java.util.Map;

import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;

/**
 * Runs transformation scenarios; no scenario is defined here, so each one asked for is not found.
 */
public class TransformationRunner {

  /**
   * @throws TransformationScenarioNotFoundException For the first scenario.
   */
  public static void runScenarios(EditorAssistant assistant, String[] paths, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException {
    if (paths != null && paths.length > 0) {
      throw new TransformationScenarioNotFoundException(paths[0]);
    }
  }

  /**
   * @throws TransformationScenarioNotFoundException For the scenario.
   */
  public static void runScenario(EditorAssistant assistant, String path, Map<String, String> parameterValues,
      TransformationFeedback callback) throws TransformationScenarioNotFoundException {
    throw new TransformationScenarioNotFoundException(path);
  }

  /**
   * Stops the running scenario: none runs here.
   */
  public static void stop(EditorAssistant assistant) {
  }
}
