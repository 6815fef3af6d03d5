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

  // An editor that does not support an operation below refuses it.

  /** @param listener Told when the editor saves. */
  default void addEditorListener(WSEditorListener listener) {
    throw new UnsupportedOperationException();
  }

  /** @param listener No longer told. */
  default void removeEditorListener(WSEditorListener listener) {
    throw new UnsupportedOperationException();
  }

  /** @param filter Filters the validation problems. */
  default void addValidationProblemsFilter(ValidationProblemsFilter filter) {
    throw new UnsupportedOperationException();
  }

  /** @param filter No longer used. */
  default void removeValidationProblemsFilter(ValidationProblemsFilter filter) {
    throw new UnsupportedOperationException();
  }

  /** @param pageID The page to show. */
  default void changePage(String pageID) {
    throw new UnsupportedOperationException();
  }

  /** @return The page shown. */
  default WSEditorPage getCurrentPage() {
    throw new UnsupportedOperationException();
  }

  /** @return The ID of the page shown. */
  default String getCurrentPageID() {
    throw new UnsupportedOperationException();
  }

  /**
   * @param save <code>true</code> to save first.
   * @return <code>true</code> when closed.
   */
  default boolean close(boolean save) {
    throw new UnsupportedOperationException();
  }

  /** @return A reader over the content. */
  default Reader createContentReader() {
    throw new UnsupportedOperationException();
  }

  /** @return <code>true</code> for a document never saved. */
  default boolean isNewDocument() {
    throw new UnsupportedOperationException();
  }

  /** @param reader The new content. */
  default void reloadContent(Reader reader) {
    throw new UnsupportedOperationException();
  }

  /**
   * @param reader The new content.
   * @param reuploadProgressInformation Whether progress is shown.
   */
  default void reloadContent(Reader reader, boolean reuploadProgressInformation) {
    throw new UnsupportedOperationException();
  }

  /** Saves the document. */
  default void save() {
    throw new UnsupportedOperationException();
  }

  /** @param url Where to save. */
  default void saveAs(URL url) {
    throw new UnsupportedOperationException();
  }

  /** @param tabName The text of the tab. */
  default void setEditorTabText(String tabName) {
    throw new UnsupportedOperationException();
  }

  /** @param tabTooltipText The tooltip of the tab. */
  default void setEditorTabTooltipText(String tabTooltipText) {
    throw new UnsupportedOperationException();
  }

  /**
   * @param paths The scenarios.
   * @param callback Told when done.
   * @throws TransformationScenarioNotFoundException When a scenario is not found.
   */
  default void runTransformationScenarios(String[] paths, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException {
    throw new UnsupportedOperationException();
  }

  /**
   * @param path The scenario.
   * @param parameterValues Its parameters.
   * @param callback Told when done.
   * @throws TransformationScenarioNotFoundException When the scenario is not found.
   */
  default void runTransformationScenario(String path, Map<String, String> parameterValues, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException {
    throw new UnsupportedOperationException();
  }

  /** Stops the transformation running. */
  default void stopCurrentTransformationScenario() {
    throw new UnsupportedOperationException();
  }

  /**
   * @param paths The scenarios.
   * @return The thread that validates.
   * @throws ValidationScenarioNotFoundException When a scenario is not found.
   * @throws OperationInProgressException When a validation runs.
   */
  default Thread runValidationScenarios(String[] paths) throws ValidationScenarioNotFoundException,
      OperationInProgressException {
    throw new UnsupportedOperationException();
  }
}
