package ro.dalvetec.exml.workspace.api.editor;

import java.io.Reader;
import java.net.URL;
import java.util.Map;

import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.editor.validation.OperationInProgressException;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationProblemsFilter;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.listeners.WSEditorListener;

/**
 * An editor open in the workspace.
 */
public interface WSEditor {

  /**
   * @return The location of the edited resource.
   */
  URL getEditorLocation();

  /** @param listener Told when the editor saves. */
  void addEditorListener(WSEditorListener listener);

  /** @param listener No longer told. */
  void removeEditorListener(WSEditorListener listener);

  /** @param filter Filters the validation problems. */
  void addValidationProblemsFilter(ValidationProblemsFilter filter);

  /** @param filter No longer used. */
  void removeValidationProblemsFilter(ValidationProblemsFilter filter);

  /** @param pageID The page to show. */
  void changePage(String pageID);

  /** @return The page shown. */
  WSEditorPage getCurrentPage();

  /** @return The ID of the page shown. */
  String getCurrentPageID();

  /**
   * @param save <code>true</code> to save first.
   * @return <code>true</code> when closed.
   */
  boolean close(boolean save);

  /** @return A reader over the content. */
  Reader createContentReader();

  /** @return <code>true</code> for a document never saved. */
  boolean isNewDocument();

  /** @param reader The new content. */
  void reloadContent(Reader reader);

  /**
   * @param reader The new content.
   * @param reuploadProgressInformation Whether progress is shown.
   */
  void reloadContent(Reader reader, boolean reuploadProgressInformation);

  /** Saves the document. */
  void save();

  /** @param url Where to save. */
  void saveAs(URL url);

  /** @param tabName The text of the tab. */
  void setEditorTabText(String tabName);

  /** @param tabTooltipText The tooltip of the tab. */
  void setEditorTabTooltipText(String tabTooltipText);

  /**
   * @param paths The scenarios.
   * @param callback Told when done.
   * @throws TransformationScenarioNotFoundException When a scenario is not found.
   */
  void runTransformationScenarios(String[] paths, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException;

  /**
   * @param path The scenario.
   * @param parameterValues Its parameters.
   * @param callback Told when done.
   * @throws TransformationScenarioNotFoundException When the scenario is not found.
   */
  void runTransformationScenario(String path, Map<String, String> parameterValues, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException;

  /** Stops the transformation running. */
  void stopCurrentTransformationScenario();

  /**
   * @param paths The scenarios.
   * @return The thread that validates.
   * @throws ValidationScenarioNotFoundException When a scenario is not found.
   * @throws OperationInProgressException When a validation runs.
   */
  Thread runValidationScenarios(String[] paths) throws ValidationScenarioNotFoundException,
      OperationInProgressException;
}
