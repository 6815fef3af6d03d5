package ro.dalvetec.exml.workspace.api.editor;

import java.util.Map;

import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.editor.validation.OperationInProgressException;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationScenarioNotFoundException;

/**
 * Runs the transformation and validation scenarios of an editor.
 */
public interface ScenarioInvoker {

  /**
   * @param scenarios The names of the scenarios.
   * @param feedback Told when the transformations end, can be <code>null</code>.
   * @throws TransformationScenarioNotFoundException When a scenario does not exist.
   */
  void runTransformationScenarios(String[] scenarios, TransformationFeedback feedback)
      throws TransformationScenarioNotFoundException;

  /**
   * @param scenario The name of the scenario.
   * @param params The parameters of the transformation.
   * @param feedback Told when the transformation ends, can be <code>null</code>.
   * @throws TransformationScenarioNotFoundException When the scenario does not exist.
   */
  void runTransformationScenario(String scenario, Map<String, String> params, TransformationFeedback feedback)
      throws TransformationScenarioNotFoundException;

  /**
   * Stops the transformation that runs.
   */
  void stopCurrentTransformationScenario();

  /**
   * @param scenarioNames The names of the scenarios.
   * @return The thread that validates.
   * @throws ValidationScenarioNotFoundException When a scenario does not exist.
   * @throws OperationInProgressException When a validation already runs.
   */
  Thread runValidationScenarios(String[] scenarioNames)
      throws ValidationScenarioNotFoundException, OperationInProgressException;
}
