package ro.dalvetec.exml.editor;

import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;

import ro.dalvetec.azcheck.ui.spell.SpellControl;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.ecss.conditions.ConditionAttributesManager;
import ro.dalvetec.ecss.conditions.DitavalStyleProvider;
import ro.dalvetec.exml.AdditionalViewsUpdater;
import ro.dalvetec.exml.FileHistory;
import ro.dalvetec.exml.PerspectiveManager;
import ro.dalvetec.exml.ToggleMaximizable;
import ro.dalvetec.exml.controllers.HistoryMarker;
import ro.dalvetec.exml.controllers.SearchControl;
import ro.dalvetec.exml.editor.autorecovery.AutorecoveryManager;
import ro.dalvetec.exml.editor.ditamap.DITAMapOpener;
import ro.dalvetec.exml.editor.pagetext.formatandindent.BatchFormatAndIndentControl;
import ro.dalvetec.exml.editor.projecteditingstate.OpenedFileInfo;
import ro.dalvetec.exml.editor.validate.ValidationEditor;
import ro.dalvetec.exml.project.ProjectManager;
import ro.dalvetec.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.dalvetec.exml.zip.ArchiveBrowser;
import ro.dalvetec.ui.marks.BookMark;

/**
 * Keeps the opened editors: opens, finds, selects and closes them and tells the
 * {@link EditorManagerListener}s about them. It listens to the page changes and saves of its
 * editors.
 */
public interface EditorManager extends EditorListener, SaveListener {

  /**
   * Gets the editor at the URL, or null.
   */
  EditorHandle getEditorForURL(URL url);

  /**
   * Finds the editor at the URL as a validation editor.
   */
  ValidationEditor findValidationEditor(URL url);

  /**
   * Gets the manager of the automatic validation.
   */
  AutomaticValidationManager getAutomaticallyValidationManager();

  /**
   * Gets the selected editor, or null.
   */
  Editor getSelectedEditor();

  /**
   * Gets handles of all the editors.
   */
  EditorHandle[] getAllEditors();

  /**
   * Gets handles of all the editors in the order they are shown.
   */
  EditorHandle[] getAllEditorsInVisualOrder();

  /**
   * Gets handles of all the editors, loaded or not.
   */
  EditorHandle[] getAllIEditors();

  /**
   * Gets the locations of all the editors.
   */
  URL[] getAllOpenedURLs();

  /**
   * Opens the location.
   */
  Object open(URL url, boolean newEditor, String contentType) throws IOException;

  /**
   * Opens the location.
   */
  Object open(URL url, String metaInstructions, boolean newEditor, boolean withFocus) throws IOException;

  /**
   * Opens the location.
   */
  Object open(URL url) throws IOException;

  /**
   * Opens the location.
   */
  Object open(URL url, String tabLabel, String cookie) throws IOException;

  /**
   * Opens the location.
   */
  Object open(URL url, String contentType, String tabLabel, boolean newTab) throws IOException;

  /**
   * Opens the location and highlights a place in it.
   */
  Object openAndHighlightLocation(URL aURL, DocumentPositionedInfo dpi, String insp, String addressInLocation, HighlightInfo highlightInfo, boolean newEditor) throws IOException;

  /**
   * Opens the location and shows a place in it.
   */
  Object openAndShowLocation(URL aURL, DocumentPositionedInfo dpi, boolean doHighlight, String insp) throws IOException;

  /**
   * Opens the result of an operation.
   */
  Object openOperationResult(URL url) throws IOException;

  /**
   * Closes an editor; false when it stays open.
   */
  boolean closeEditor(SAEditorInterface e);

  /**
   * Removes the editor from this manager.
   */
  void removeEditor(Editor editor);

  /**
   * Removes the place holder of an editor.
   */
  void removePlaceHolder(Editor editor);

  /**
   * Replaces a place holder by its editor now.
   */
  Editor replaceHolderEditorNow(Editor placeHolderEditor);

  /**
   * Tells the listeners that the editor was reloaded.
   */
  void editorReloaded(Editor editor);

  /**
   * Tells the listeners that the editor moved to a new location.
   */
  void fireEditorRelocated(EditorHandle handle, URL newLocation);

  /**
   * Asks the listeners whether the editor may be removed; false when one vetoes it.
   */
  boolean fireEditorAboutToBeRemoved(EditorHandle handle);

  /**
   * Adds a listener to the editor events.
   */
  void addEditorManagerListener(EditorManagerListener listener);

  /**
   * Removes a listener to the editor events.
   */
  void removeEditorManagerListener(EditorManagerListener listener);

  /**
   * Gets the locations loaded for a project.
   */
  URL[] getLoadedURLs(String projectName);

  /**
   * Checks whether the location is opened.
   */
  boolean isOpened(URL url);

  /**
   * Creates a new editor.
   */
  Editor newEditor(String contentType);

  /**
   * Creates a new editor.
   */
  Editor newEditor(String uriString, String name);

  /**
   * Creates a new editor.
   */
  Editor newEditor(String url, String name, String descr);

  /**
   * Creates a new editor for a content type.
   */
  Editor newEditorWithContentType(String contentType, String name, String descr);

  /**
   * Creates a bookmark in the current editor.
   */
  BookMark createBookMark(String shortDescription);

  /**
   * Creates a bookmark in the current editor.
   */
  BookMark createBookMark(String name, int slotID);

  /**
   * Removes a bookmark.
   */
  void removeBookMark(String shortDescription);

  /**
   * Removes all the bookmarks.
   */
  void removeAllBookMarks();

  /**
   * Goes to a bookmark.
   */
  void gotoBookMark(String shortDescription);

  /**
   * Checks whether a bookmark exists.
   */
  boolean hasBookMark(String shortDescription);

  /**
   * Gets all the bookmarks.
   */
  BookMark[] getAllBookMarks();

  /**
   * Creates a bookmark with any free name.
   */
  BookMark createAnyNameMark();

  /**
   * Checks whether the location is opened with the editor type.
   */
  boolean isAlreadyOpened(EditorDescriptor editorDescriptor, URL url);

  /**
   * Asks whether the application may close or hide; false vetoes it.
   */
  boolean applicationAboutToBeClosedOrHidden(boolean aboutToHide);

  /**
   * Tells that the application closes or hides; false vetoes it.
   */
  boolean applicationIsClosingOrHiding(boolean isHiding);

  /**
   * Tells that closing the application was vetoed.
   */
  void applicationClosingVetoed();

  /**
   * Tells that a new resource was saved at the location.
   */
  void newResourceSaved(URL url);

  /**
   * Finds the editor at the location.
   */
  EditorHandle findEditor(String location);

  /**
   * Gets a handle of the current editor.
   */
  EditorHandle getCurrentEditor();

  /**
   * Saves all the editors.
   */
  void saveAll();

  /**
   * Checks whether an editor has unsaved modifications.
   */
  boolean hasUnsavedModifications();

  /**
   * Shows the start page.
   */
  void showStartPage();

  /**
   * Saves all the editors that are not new.
   */
  void saveAllExceptNew(boolean allProjects);

  /**
   * Saves all the editors.
   */
  void saveAll(boolean autoSaveRecovery);

  /**
   * Checks whether the file of the current editor changed on disk.
   */
  void checkForChangeInCurrentEditor();

  /**
   * Gets the editor at the URL, or null.
   */
  EditorHandle getEditorForURL(URL url, boolean strict);

  /**
   * Tells the listeners that the editor at the location is about to be saved.
   */
  void editorAboutToBeSaved(URL url);

  /**
   * Tells the listeners that saving the editor at the location failed.
   */
  void editorSaveFailed(URL url);

  /**
   * Sets the file history.
   */
  void setFileHistory(FileHistory fileHistory);

  /**
   * Gets the component that shows the editors.
   */
  JComponent getComponent();

  /**
   * Sets the parent frame.
   */
  void setParentFrame(JFrame parentFrame);

  /**
   * Sets the project manager.
   */
  void setProjectManager(ProjectManager projectManager);

  /**
   * Closes an editor; false when it stays open.
   */
  boolean closeEditor();

  /**
   * Closes all the editors but the given one.
   */
  boolean closeOtherEditors(SAEditorInterface editor);

  /**
   * Closes the editors to the right of the given one.
   */
  boolean closeAllEditorsToTheRight(SAEditorInterface editor);

  /**
   * Closes all the editors; false when one of them stays open.
   */
  boolean closeAll();

  /**
   * Reopens the editor closed last.
   */
  void reopenLastClosedEditor();

  /**
   * Moves the selected tab.
   */
  void moveTabToTheLeftOrRight(boolean atRight, int tabMovementAmount);

  /**
   * Selects the tab on the left or right.
   */
  void switchToTheLeftOrRightTab(boolean right);

  /**
   * Gets the editors on top of each stack.
   */
  Editor[] getTopEditors();

  /**
   * Gets the location of the selected editor.
   */
  URL getSelectedURL(boolean temporaryURL);

  /**
   * Selects an editor.
   */
  void setSelectedEditor(Editor editor);

  /**
   * Saves all the editors that are not new.
   */
  void saveAllExceptNew();

  /**
   * Sets the ID of the perspective.
   */
  void setPerspectiveID(int perspectiveID);

  /**
   * Gets the ID of the perspective.
   */
  int getPerspectiveID();

  /**
   * Sets the search control.
   */
  void setSearchControl(SearchControl searchControl);

  /**
   * Gets the search control.
   */
  SearchControl getSearchControl();

  /**
   * Sets the spell control.
   */
  void setSpellControl(SpellControl spellControl);

  /**
   * Sets the batch format and indent control.
   */
  void setBatchFormatAndIndentControl(BatchFormatAndIndentControl batchFormatAndIndentControl);

  /**
   * Gets the format and indent control.
   */
  BatchFormatAndIndentControl getBatchFormatAndIndentControl();

  /**
   * Gets the spell control.
   */
  SpellControl getSpellControl();

  /**
   * Sets the perspective manager.
   */
  void setPerspectiveManager(PerspectiveManager perspectiveManager);

  /**
   * Gets the perspective manager.
   */
  PerspectiveManager getPerspectiveManager();

  /**
   * Forbids opening editors, for the given reason.
   */
  void disableOpen(String reason);

  /**
   * Checks whether opening editors is forbidden.
   */
  boolean isDisableOpen();

  /**
   * Gets what is needed to reopen the editors.
   */
  OpenedFileInfo[] getOpenedFileInfos();

  /**
   * Opens the location.
   */
  void open(OpenedFileInfo[] fileInfos, boolean newWindow);

  /**
   * Sets the toggle maximizable.
   */
  void setToggleMaximizable(ToggleMaximizable toggleMaximizable);

  /**
   * Saves the layout of the editors.
   */
  void saveLayout();

  /**
   * Loads the layout of the editors.
   */
  void loadLayout();

  /**
   * Checks whether the layout was loaded.
   */
  boolean isLayoutLoaded();

  /**
   * Resets the layout of the editors.
   */
  void resetLayout();

  /**
   * Gets the editors in the order they were selected.
   */
  EditorZOrderList getZOrderEditorList();

  /**
   * Gets what maximizes the editor area.
   */
  ToggleMaximizable getToggleMaximizable();

  /**
   * Gets the editor at the URL string.
   */
  EditorHandle getEditor(String url);

  /**
   * Repaints the editors.
   */
  void repaint();

  /**
   * Checks the target folder of the file chooser.
   */
  void checkFileChooserTargetDir();

  /**
   * Sets the history marker.
   */
  void setHistoryMarker(HistoryMarker historyMarker);

  /**
   * Gets the history marker.
   */
  HistoryMarker getHistoryMarker();

  /**
   * Checks whether an editor is modified.
   */
  boolean isModified();

  /**
   * Updates the icon and tooltip of the editor.
   */
  void updateIconAndTooltip(Editor editor);

  /**
   * Gets the project manager.
   */
  ProjectManager getProjectManager();

  /**
   * Gets the manager of the automatic recovery.
   */
  AutorecoveryManager getAutorecoveryManager();

  /**
   * Sets the archive browser.
   */
  void setArchiveBrowser(ArchiveBrowser archiveBrowser);

  /**
   * Sets the DITA map opener.
   */
  void setDITAMapOpener(DITAMapOpener ditaMapOpener);

  /**
   * Removes all the highlights of a collection.
   */
  void removeAllHighlights(URL highlightKey, String collectionKey);

  /**
   * Removes a highlight.
   */
  void removeHighlight(URL highlightKey, String collectionKey, Object tag);

  /**
   * Gets the profiling attributes of the current editor.
   */
  ConditionAttributesManager getCurrentConditionAttributesManager();

  /**
   * Gets the DITAVAL styles of the current editor.
   */
  DitavalStyleProvider getCurrentDitavalStyleProvider();

  /**
   * Gets the workspace access.
   */
  StandalonePluginWorkspace getWorkspaceAccess();

  /**
   * Sets the workspace access.
   */
  void setWorkspaceAccess(StandalonePluginWorkspace workspaceAccess);

  /**
   * Sets the additional views updater.
   */
  void setAdditionalViewsUpdater(AdditionalViewsUpdater additionalViewsUpdater);

  /**
   * Tells whether files are being opened.
   */
  void setOpenFilesInProgress(boolean openFilesInProgress);

  /**
   * Checks whether the location is opened by another editor manager.
   */
  boolean checkURLIsOpenedInOtherEditorManager(URL editorLocation);

  /**
   * Closes the editors of the selected stack.
   */
  boolean closeAllFromSelectedStack();

  /**
   * Sets the extra new resource save listener.
   */
  void setExtraNewResourceSaveListener(NewResourceSaveListener extraNewResourceSaveListener);

  /**
   * Closes the editors of the selected stack but the given one.
   */
  boolean closeOtherEditorsFromSelectedStack(SAEditorInterface saEditorInterface);

  /**
   * Resets the visibility of the editor tabs.
   */
  void resetEditorTabsVisibility();

  /**
   * Gets the editors grouped with the given one.
   */
  EditorHandle[] getEditorsFromTheSameGroup(Editor editor);
}
