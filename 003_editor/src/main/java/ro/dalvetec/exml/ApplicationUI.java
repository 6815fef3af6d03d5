package ro.dalvetec.exml;

import java.net.URL;
import java.util.List;

import ro.dalvetec.basic.xml.encoding.EncodingChooser;
import ro.dalvetec.db.nxd.sequence.SequenceModel;
import ro.dalvetec.document.DetailedExceptionInfo;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.editor.EditorManager;
import ro.dalvetec.exml.editor.MessageResultsType;
import ro.dalvetec.exml.editor.ProblemResultsType;
import ro.dalvetec.exml.editor.ReferencesResultType;
import ro.dalvetec.exml.editor.ResourceManagerFactory;
import ro.dalvetec.exml.editor.ResultsCategory;
import ro.dalvetec.exml.editor.components.ComponentDependencies;
import ro.dalvetec.exml.editor.finders.DocumentResourceFactory;
import ro.dalvetec.exml.editor.xmleditor.xpath.XPathResult;
import ro.dalvetec.exml.masterfiles.MasterFilesSupport;
import ro.dalvetec.exml.modules.descriptors.ModuleDescriptor;
import ro.dalvetec.exml.project.ProjectRefreshRequest;
import ro.dalvetec.exml.project.WorkspaceResourceProvider;

/**
 * The user interface of the application that hosts the editor core: its dialogs, result views,
 * status line and editors. The application installs its own when it starts.
 */
public abstract class ApplicationUI extends ApplicationWorkspace {

  /**
   * The installed application UI, <code>null</code> before one is installed.
   */
  private static ApplicationUI instance;

  /**
   * @return The installed application UI, <code>null</code> before one is installed.
   */
  public static ApplicationUI getInstance() {
    return instance;
  }

  /**
   * @param ui The application UI that serves the editor core from now on.
   */
  public static void install(ApplicationUI ui) {
    instance = ui;
    ApplicationWorkspace.install(ui);
  }

  /**
   * Problems of the editor core go to the application's results.
   * 
   * @see ro.dalvetec.exml.ApplicationWorkspace#updateProblemResults(java.lang.String, java.util.List, ro.dalvetec.exml.editor.ResultsCategory)
   */
  @Override
  public void updateProblemResults(String description, List<DocumentPositionedInfo> problems, ResultsCategory category) {
    updateProblemResults(description, problems, (ProblemResultsType) null);
  }

  /**
   * @param description The result.
   * @param location Where it comes from.
   */
  public abstract void addResult(String description, String location);

  /**
   * @param r Code to run later on the user interface thread.
   */
  public abstract void invokeLater(Runnable r);

  /**
   * @param message The error.
   * @param title The title.
   * @param exception The exception, may be <code>null</code>.
   */
  public abstract void showErrorMessage(String message, String title, Throwable exception);

  /**
   * @param message The error.
   * @param title The title.
   * @param detailedExceptionInfo The details, may be <code>null</code>.
   */
  public abstract void showErrorMessage(String message, String title, DetailedExceptionInfo detailedExceptionInfo);

  /**
   * @param message The error.
   * @param helpId The help topic.
   */
  public abstract void showHelpErrorMessage(String message, String helpId);

  /**
   * @param message The warning.
   * @param title The title.
   * @param helpId The help topic.
   * @param messageId The ID of the message.
   */
  public abstract void showHelpWarnMessage(String message, String title, String helpId, String messageId);

  /**
   * @param message The information.
   */
  public abstract void showInfoMessage(String message);

  /**
   * @param message The information.
   * @param title The title.
   * @param optionToSet The option set from the "do not show again" check box, may be <code>null</code>.
   */
  public abstract void showInfoMessage(String title, String message, String optionToSet);

  /**
   * @param message The warning.
   * @param id The ID of the options page.
   * @param title The title of the options page.
   * @param forceShowing <code>true</code> to show it in any case.
   */
  public abstract void showWarnMessageWithOptionsLink(String message, String id, String title, boolean forceShowing);

  /**
   * @param title The title.
   * @param message The question.
   * @return The answer, as in JOptionPane.
   */
  public abstract int showConfirmDialog(String title, String message);

  /**
   * @param message The question.
   * @return The answer, as in JOptionPane.
   */
  public abstract int showConfirmDialog(String message);

  /**
   * @param title The title.
   * @param question The question.
   * @param optionsToSet The option set from the "do not show again" check box.
   * @param useInteger <code>true</code> to store the answer as an integer.
   * @return <code>true</code> when the user confirmed.
   */
  public abstract boolean showConfirmationDialog(String title, String question, String optionsToSet, boolean useInteger);

  /**
   * @return The button value chosen.
   */
  public abstract int[] showComplexErrorDialog(String title, String message, String[] options, int[] optionTypes,
      String optionToSet, int defaultAnswer, String crossAnswer, Runnable runOnCheckboxSelection);

  /**
   * @return The button value chosen and the check box state.
   */
  public abstract int[] showComplexQuestionDialog(String title, String message, String[] options, int[] optionTypes,
      String optionToSet, int defaultAnswer);

  /**
   * @return The button value chosen and the check box state.
   */
  public abstract int[] showComplexWarnDialog(String title, String message, String[] options, int[] optionTypes,
      String optionToSet, int defaultAnswer);

  /**
   * @return The index of the button chosen.
   */
  public abstract int[] showComplexWarnDialog(String title, Object message, String[] options, int[] optionTypes,
      String optionsToSet, int defaultAnswer, String crossAnswer, Runnable runOnCheckboxSelection);

  /**
   * @return The answer and the check box state.
   */
  public abstract int[] showComplexInfoDialog(String message, String options, String optionsTypes,
      String checkboxMessage, String optionToSet, Runnable callback);

  /**
   * @return A path or URL chosen by the user, <code>null</code> when cancelled.
   */
  public abstract String chooseURLPath(String title, String[] extensions, String fileDescr, String suggestedFileName,
      URL base, int filterIndex, boolean isExisting);

  /**
   * @param message The message, <code>null</code> to clear the status line.
   * @param type The kind of message.
   */
  public abstract void showStatusMessage(String message, StatusMessages.MessageType type);

  /**
   * @return The encoding chooser.
   */
  public abstract EncodingChooser getEncodingChooser();

  /**
   * @param url The resource to open in an editor.
   */
  public abstract void openInEditor(URL url);

  /**
   * @return The new editor.
   */
  public abstract Object newEditor(String extensionId, String templateFileName, String templateFileDescription,
      String urlSuffix);

  /**
   * @return The preference pages presenter.
   */
  public abstract PreferencePagePresenter getPreferencePagePresenter();

  /**
   * @param viewID The ID of the view.
   * @param show <code>true</code> to give it the focus.
   */
  public abstract void showDockableView(String viewID, boolean show);

  /**
   * @param systemId The resource.
   * @param showHierarchy <code>true</code> for its hierarchy, <code>false</code> for its dependencies.
   * @param type The name of its kind.
   */
  public abstract void showHierarchyOrDependences(String systemId, boolean showHierarchy, String type);

  /**
   * @param dependences The dependencies of a component.
   * @param moduleDescriptors The modules searched.
   */
  public abstract void showComponentDependencies(ComponentDependencies dependences, ModuleDescriptor[] moduleDescriptors);

  /**
   * @param requester Who asks.
   * @param content The sequence, <code>null</code> to clear the view.
   */
  public abstract void updateResults(String requester, SequenceModel content);

  /**
   * @param requester Who asks.
   * @param results The XPath results.
   */
  public abstract void updateXPathResults(String requester, List<XPathResult> results);

  /**
   * @param description The tab.
   * @param positionedInfos The problems.
   * @param type The kind of problems.
   */
  public abstract void updateProblemResults(String description, List<? extends DocumentPositionedInfo> positionedInfos,
      ProblemResultsType type);

  /**
   * @param description The tab.
   * @param positionedInfos The references found.
   * @param select <code>true</code> to select them.
   */
  public abstract void updateSearchReferencesResults(String description,
      List<? extends DocumentPositionedInfo> positionedInfos, boolean select);

  /**
   * @param description The tab.
   * @param positionedInfos The spelling problems.
   */
  public abstract void updateSpellCheckResults(String description, List<? extends DocumentPositionedInfo> positionedInfos);

  /**
   * @param description The tab.
   * @param positionedInfos The SQL results.
   */
  public abstract void updateSQLResults(String description, List<? extends DocumentPositionedInfo> positionedInfos);

  /**
   * @param description The tab.
   * @param positionedInfos The messages.
   * @param type The kind of messages.
   */
  public abstract void updateMessagesResults(String description, List<? extends DocumentPositionedInfo> positionedInfos,
      MessageResultsType type);

  /**
   * @param description The tab.
   * @param positionedInfo The problem.
   * @param type The kind of problem.
   * @param readyToShow <code>true</code> to show it now.
   * @param select <code>true</code> to select it.
   */
  public abstract void addProblemResult(String description, DocumentPositionedInfo positionedInfo,
      ProblemResultsType type, boolean readyToShow, boolean select);

  /**
   * @param requester The tab.
   * @param location The reference found.
   * @param readyToShow <code>true</code> to show it now.
   * @param type The kind of reference.
   */
  public abstract void addSearchReferencesResults(String requester, DocumentPositionedInfo location,
      boolean readyToShow, ReferencesResultType type);

  /**
   * @param expression The XPath expression to watch.
   */
  public abstract void addWatchExpression(String expression);

  /**
   * @return The document resource factory.
   */
  public abstract DocumentResourceFactory getDocumentResourceFactory();

  /**
   * @return The editor manager.
   */
  public abstract EditorManager getEditorManager();

  /**
   * @return The workspace resources.
   */
  public abstract WorkspaceResourceProvider getWorkspaceResourceProvider();

  /**
   * @return The main files support.
   */
  public abstract MasterFilesSupport getMasterFilesSupport();

  /**
   * @return The resource manager factory.
   */
  public abstract ResourceManagerFactory getResourceManagerFactory();

  /**
   * @param urls What to refresh.
   */
  public abstract void refreshFilesInProject(ProjectRefreshRequest urls);

  /**
   * @param sysIds The resources of the maps manager that changed.
   */
  public abstract void refreshDMMResourcesWithSysIDs(List<String> sysIds);
}
