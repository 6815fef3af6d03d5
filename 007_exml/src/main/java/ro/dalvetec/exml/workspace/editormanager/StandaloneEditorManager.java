/*
 * Implements EditorManager for a host that creates the editors itself. Editors are registered from
 * outside as InternalComponentProvider objects through addProvider, and every open request is
 * reduced to its URL and handed to an OpenURLHandler. All lookups (getAllEditors, getEditorForURL,
 * getAllOpenedURLs) read the providers list, while the EditorStack holds the selected editor and
 * relays events to EditorManagerListeners. A focus listener installed by the constructor moves the
 * stack selection to the editor that contains keyboard focus. removeEditor undoes addProvider step
 * by step, and most other interface methods return null, false or an empty array, or do nothing.
 */
package ro.dalvetec.exml.workspace.editormanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.azcheck.ui.spell.SpellControl;
import ro.dalvetec.basic.util.Equaler;
import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.ecss.conditions.DitavalStyleProvider;
import ro.dalvetec.ecss.conditions.ConditionAttributesManager;
import ro.dalvetec.ecss.extensions.api.component.InternalComponentProvider;
import ro.dalvetec.ecss.extensions.api.component.listeners.OpenURLHandler;
import ro.dalvetec.exml.controllers.SearchControl;
import ro.dalvetec.exml.controllers.HistoryMarker;
import ro.dalvetec.exml.editor.SAEditorInterface;
import ro.dalvetec.exml.editor.EditorZOrderList;
import ro.dalvetec.exml.editor.EditorManager;
import ro.dalvetec.exml.editor.EditorManagerListener;
import ro.dalvetec.exml.editor.Editor;
import ro.dalvetec.exml.editor.EditorStack;
import ro.dalvetec.exml.editor.EditorDescriptor;
import ro.dalvetec.exml.editor.EditorPanel;
import ro.dalvetec.exml.editor.projecteditingstate.OpenedFileInfo;
import ro.dalvetec.exml.editor.EditorHandle;
import ro.dalvetec.exml.editor.AutomaticValidationManager;
import ro.dalvetec.exml.editor.validate.ValidationEditor;
import ro.dalvetec.exml.editor.HighlightInfo;
import ro.dalvetec.exml.ToggleMaximizable;
import ro.dalvetec.exml.FileHistory;
import ro.dalvetec.exml.project.ProjectManager;
import ro.dalvetec.exml.AdditionalViewsUpdater;
import ro.dalvetec.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.dalvetec.exml.PerspectiveManager;
import ro.dalvetec.exml.zip.ArchiveBrowser;
import ro.dalvetec.ui.SwingInvoker;
import ro.dalvetec.ui.marks.BookMark;
import ro.dalvetec.exml.editor.pagetext.formatandindent.BatchFormatAndIndentControl;
import ro.dalvetec.exml.editor.autorecovery.AutorecoveryManager;
import ro.dalvetec.exml.editor.ditamap.DITAMapOpener;
import ro.dalvetec.exml.editor.NewResourceSaveListener;

/**
 * An instance attaches itself as editor listener and save listener to each Editor passed in
 * through addProvider, and detaches in removeEditor. Event methods such as editorSaved,
 * editorPageChanged and editorReloaded only forward to the EditorStack and handle nothing here.
 */
public class StandaloneEditorManager implements EditorManager {

  /**
   * Only used by getEditor, to log a string that cannot be parsed as a URL.
   */
  private static final Logger logger = LoggerFactory.getLogger(StandaloneEditorManager.class.getName());

  // Used to open the URLs requested to be opened in this editor manager
  private OpenURLHandler openURLHandler = null;

  // Keeps the opened editors and notifies the editor manager listeners
  private final EditorStack editorStack;

  /**
   * Registered providers in insertion order. This order sets the result order of getAllEditors and
   * getAllOpenedURLs, the fallback in getSelectedEditor (last entry) and the replacement selection
   * after removeEditor (first entry). Each editor key is cast to Editor, and in the focus listener
   * only a key that is itself a Swing container can ever match.
   */
  private final List<InternalComponentProvider> providers;

  /**
   * The responsible with the automatic validation.
   */
  private AutomaticValidationManager validationManager;

  /**
   * Builds the stack and the provider list before anything receives this. It then installs a
   * listener for the focusOwner property on the application-wide KeyboardFocusManager, and that
   * listener reads providers.
   */
  public StandaloneEditorManager() {
    editorStack = new EditorStack();
    providers = new ArrayList<InternalComponentProvider>();

    // The validation manager is handed this manager while the constructor is still running; the
    // stack and the provider list are already assigned at that point.
    validationManager = new AutomaticValidationManager(this);

    // Select the editor which contains the focus owner.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", new PropertyChangeListener() {
      // Runs on each focusOwner change. It rereads the current owner from the KeyboardFocusManager
      // instead of using the event's new value, then walks providers in order.
      public void propertyChange(PropertyChangeEvent e) {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // A null owner, for example when focus has moved to another application, leaves the
        // selection as it was.
        if(focusOwner != null){
          for (int i = 0; i < providers.size(); i++) {
            InternalComponentProvider provider = providers.get(i);
            // getAncestorOfClass finds the closest enclosing container of the key's own class, and
            // the identity test then requires that container to be this very key. Example: A and B
            // are editors of the same class and focus is in a field inside B. For A the ancestor
            // is B, so A is skipped; for B the ancestor is B, so B is selected.
            Container ancestorOfClass = SwingUtilities.getAncestorOfClass(provider.getEditorKey().getClass(), focusOwner);
            if (provider.getEditorKey() == ancestorOfClass) {
              // setSelected is only called when the focused editor differs from the current
              // selection. Either way the loop ends at the first matching provider.
              if (editorStack.getSelected() != provider.getEditorKey()) {
                editorStack.setSelected((ro.dalvetec.exml.editor.Editor) provider.getEditorKey());
              }
              // Done
              break;
            }
          }
        }
      }
    });
  }


  /* (non-Javadoc)
   * @see ro.dalvetec.exml.editor.EditorManager#getEditorForURL(java.net.URL)
   */
  public EditorHandle getEditorForURL(URL url) {
    // A null URL yields null. Otherwise the requested URL and each open editor's URL are both
    // reduced with URLUtil.getEditorLocationKey(..., false) and compared with
    // Equaler.verifyEquals, so different URL objects with equal keys match. The scan is linear
    // over a fresh getAllEditors snapshot and returns the first match in provider order.
    if (url != null) {
      String editorLocationKey = URLUtil.getEditorLocationKey(url, false); 
      EditorHandle[] editors = getAllEditors();
      for (int i = 0; i < editors.length; i++) {
        if (Equaler.verifyEquals(editorLocationKey, URLUtil.getEditorLocationKey(editors[i].getURL(), false))) {
          return editors[i];
        }
      }     
    }
    return null;
  }

  /* (non-Javadoc)
   * @see ro.dalvetec.exml.editor.EditorManager#findValidationEditor(java.net.URL)
   */
  public ValidationEditor findValidationEditor(URL url) {
    // Only an editor that exists and reports isAvailable is returned. The cast requires its
    // getEditor(false) result to implement ValidationEditor.
    EditorHandle editorForURL = getEditorForURL(url);

    return editorForURL != null && editorForURL.isAvailable() ?
            (ValidationEditor) editorForURL.getEditor(false) : null;
  }

  /* (non-Javadoc)
   * @see ro.dalvetec.exml.editor.EditorManager#getAutomaticallyValidationManager()
   */
  public AutomaticValidationManager getAutomaticallyValidationManager() {
    return validationManager;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getSelectedEditor()
   */
  public Editor getSelectedEditor() {
    // Prefers the stack's selection, which the focus listener and removeEditor keep up to date.
    // With no selection it returns the editor of the last registered provider: providers [A, B, C]
    // give C, and no providers give null.
    if (editorStack.getSelected() != null) {
      return editorStack.getSelected(); 
    } else {
      // No editor is focused.
      // Check if we have any editors opened and return the last one.
      EditorHandle[] allEditors = getAllEditors();    
      return (allEditors != null && allEditors.length > 0) ? 
                  allEditors[allEditors.length - 1].getEditor(false) : null;
    }
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAllEditors()
   */
  public EditorHandle[] getAllEditors() {
    // Wraps each provider's editor key in a new EditorHandle on every call. The array is therefore
    // a snapshot in insertion order, and it is empty, never null, when nothing is registered.
    List<EditorHandle> list = new ArrayList<EditorHandle>();
    for (int i = 0; i < providers.size(); i++) {
      InternalComponentProvider provider = providers.get(i);
      list.add(new EditorHandle((Editor)provider.getEditorKey()));
    }
    return list.toArray(new EditorHandle[0]);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAllEditorsInVisualOrder()
   */
  public EditorHandle[] getAllEditorsInVisualOrder() {
    // There is no tab layout here, so visual order is simply registration order.
    return getAllEditors();
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAllIEditors()
   */
  public EditorHandle[] getAllIEditors() {
    // Same result as getAllEditors: one fresh handle per registered provider, in insertion order.
    List<EditorHandle> list = new ArrayList<EditorHandle>();
    for (int i = 0; i < providers.size(); i++) {
      InternalComponentProvider provider = providers.get(i);
      list.add(new EditorHandle((Editor)provider.getEditorKey()));
    }
    return list.toArray(new EditorHandle[0]);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAllOpenedURLs()
   */
  public URL[] getAllOpenedURLs() {
    // Collects getEditorLocation from each registered editor in provider order; getLoadedURLs
    // returns this same list for any project name.
    List<URL> list = new ArrayList<URL>();
    for (int i = 0; i < providers.size(); i++) {
      list.add(((Editor)providers.get(i).getEditorKey()).getEditorLocation());
    }
    return list.toArray(new URL[0]);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(java.net.URL, boolean, java.lang.String)
   */
  public Object open(URL url, boolean newEditor, String contentType) throws IOException {
    // Each open variant passes only the URL to openURLHandler and returns null whether or not the
    // handler opened anything. The other arguments are ignored, and without a handler the call
    // does nothing.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(java.net.URL, java.lang.String, boolean, boolean)
   */
  public Object open(URL url, String metaInstructions, boolean newEditor, boolean withFocus) throws IOException {
    // metaInstructions, newEditor and withFocus have no effect; the handler alone decides how the
    // URL is shown.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(java.net.URL)
   */
  public Object open(URL url) throws IOException {
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(java.net.URL, java.lang.String, java.lang.String)
   */
  public Object open(URL url, String tabLabel, String cookie) throws IOException {
    // tabLabel and cookie are not passed on to the handler.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(java.net.URL, java.lang.String, java.lang.String, boolean)
   */
  public Object open(URL url, String contentType, String tabLabel, boolean newTab) throws IOException {
    // contentType, tabLabel and newTab are ignored.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#openAndHighlightLocation(java.net.URL, ro.dalvetec.document.DocumentPositionedInfo, java.lang.String, java.lang.String, ro.dalvetec.exml.editor.HighlightInfo, boolean)
   */
  public Object openAndHighlightLocation(URL aURL, DocumentPositionedInfo dpi, String insp, String addressInLocation, HighlightInfo highlightInfo, boolean newEditor) throws IOException {
    // dpi, insp, addressInLocation, highlightInfo and newEditor are dropped, so this manager
    // highlights nothing; only aURL reaches the handler.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(aURL);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#openAndShowLocation(java.net.URL, ro.dalvetec.document.DocumentPositionedInfo, boolean, java.lang.String)
   */
  public Object openAndShowLocation(URL aURL, DocumentPositionedInfo dpi, boolean doHighlight, String insp) throws IOException {
    // dpi, doHighlight and insp are ignored; the handler receives just aURL.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(aURL);
    }
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#openOperationResult(java.net.URL)
   */
  public Object openOperationResult(URL url) throws IOException {
    // Operation results are opened the same way as any other URL.
    if (openURLHandler != null) {
      openURLHandler.handleOpenURL(url);
    }
    return null;
  }

  /**
   * Set an object able to open an URL.
   * 
   * @param openURLHandler The opener.
   */
  public void setOpenURLHandler(OpenURLHandler openURLHandler) {
    // Replaces any previous handler; passing null turns every open method back into a no-op.
    this.openURLHandler = openURLHandler;
  }

  /**
   * Only asks the provider's editor to close with argument false and touches neither providers nor
   * editorStack, because the list shrinks only in removeEditor. The provider's key must be an
   * Editor for the cast.
   */
  public void closeProvider(InternalComponentProvider p) {
    ((Editor)p.getEditorKey()).close(false);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#closeEditor(ro.dalvetec.exml.editor.SAEditorInterface)
   */
  public boolean closeEditor(SAEditorInterface e) {
    // An SAEditorInterface that is not an Editor is not closed and yields false; otherwise the
    // result of close(false) is returned.
    if (e instanceof Editor) {
      return ((Editor)e).close(false);
    }
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeEditor(ro.dalvetec.exml.editor.Editor)
   */
  public void removeEditor(Editor editor) {

    // Remove the provider 
    for (int i = 0; i < providers.size(); i++) {
      // Matches by identity and removes only the first matching provider. If none matches, the
      // steps that follow still run.
      if (providers.get(i).getEditorKey() == editor) {
        providers.remove(i);
        break;
      }
    }

    // Remove the component
    JComponent component = editor.getComponent();
    // The editor's component is detached from its parent if it has one; a component without a
    // parent is left as it is.
    if(component != null){
    	if(component.getParent() != null){
    		component.getParent().remove(component);
    	}
    }
    
    // Stop listening to the editor
    editor.removeEditorListener(this);
    // Undoes both listener registrations made in addProvider, so a removed editor no longer
    // reports events to this manager.
    editor.removeSaveListener(this);

    // Remove the editor from the stack
    SwingInvoker.invokeLater(() -> editorStack.remove(new EditorHandle(editor)));

    // Make sure another editor is selected.
    if (editorStack.getSelected() == editor) {
      // The selection check runs at once, but both the stack removal and this reselection are
      // deferred through SwingInvoker.invokeLater. When it runs, the editor is already gone from
      // providers, so the first remaining one is chosen. For example, [A, B, C] with B selected
      // becomes [A, C] and A is selected; with no editors left the selection becomes null.
      SwingInvoker.invokeLater(new Runnable() {
        public void run() {
          EditorHandle[] allEditors = StandaloneEditorManager.this.getAllEditors(); 
          StandaloneEditorManager.this.editorStack.setSelected(
              (allEditors.length > 0) ? allEditors[0].getEditor(true) : null);
        }
      });
    }
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removePlaceHolder(ro.dalvetec.exml.editor.Editor)
   */
  public void removePlaceHolder(Editor editor) {
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#replaceHolderEditorNow(ro.dalvetec.exml.editor.Editor)
   */
  public Editor replaceHolderEditorNow(Editor placeHolderEditor) {
    // Placeholders are not handled here: removePlaceHolder is empty and this always returns null.
    return null;
  }

  /**
   * Close all providers.
   */
  public void closeAllProviders() {
    // Iterates over a copy, so any change made to providers while editors close, for example
    // through removeEditor, cannot shift the loop index.
    List<InternalComponentProvider> l = new ArrayList<InternalComponentProvider>(providers);
    for (int i = 0; i < l.size(); i++) {
      closeProvider(l.get(i));
    }
  }

  /**
   * Add the provider to the manager.
   * 
   * @param provider The provider.
   */
  public void addProvider(InternalComponentProvider provider) {
    // The provider is listed immediately, while the stack add below is deferred. Until that runs,
    // getAllEditors already returns the editor but the EditorStack does not yet know it.
    providers.add(provider);
    // The editor key must be an Editor; it is held in a final variable for the deferred stack add.
    final Editor c = (Editor) provider.getEditorKey();
    c.addEditorListener(this);
    c.addSaveListener(this);

    // Fire open event
    SwingInvoker.invokeLater(new Runnable() {
       public void run() {
         StandaloneEditorManager.this.editorStack.add(new EditorHandle(c));
       }
     });
  }

  /**
   * Forwards the page change to the EditorStack later through SwingInvoker.invokeLater; the panel
   * is final so the Runnable can capture it.
   */
  public void editorPageChanged(final EditorPanel editorPanel) {
    // Fire page changed event
    SwingInvoker.invokeLater(new Runnable() {
      public void run() {
        StandaloneEditorManager.this.editorStack.pageChanged(editorPanel);  
      }
    });
  }

  /**
   * Unlike the add and page-change notifications, the saved event reaches the stack at once on the
   * calling thread.
   */
  public void editorSaved(URL saved) {
    // Fire editor saved
    editorStack.editorSaved(saved);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#editorReloaded(ro.dalvetec.exml.editor.Editor)
   */
  public void editorReloaded(final Editor editor) {
    // Uses invokeAndWait where the add and page-change notifications use invokeLater. The stack is
    // told about the reload by the editor's current location URL.
    SwingInvoker.invokeAndWait(new Runnable() {
      public void run() {
        editorStack.reload(editor.getEditorLocation());
      }
    });
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#fireEditorRelocated(ro.dalvetec.exml.editor.EditorHandle, java.net.URL)
   */
  public void fireEditorRelocated(EditorHandle handle, URL newLocation) {
    // Relocation, pre-removal, listener registration and save notifications are plain
    // pass-throughs to the EditorStack.
    editorStack.relocate(handle, newLocation);
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#fireEditorAboutToBeRemoved(ro.dalvetec.exml.editor.EditorHandle)
   */
  public boolean fireEditorAboutToBeRemoved(EditorHandle handle) {
    // Returns the stack's answer unchanged.
    return editorStack.fireAboutToBeRemoved(handle);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#addEditorManagerListener(ro.dalvetec.exml.editor.EditorManagerListener)
   */
  public void addEditorManagerListener(EditorManagerListener listener) {
    // Listeners are kept by the EditorStack, not by this class, so they only hear what the stack
    // calls in this class feed it.
    editorStack.addListener(listener);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeEditorManagerListener(ro.dalvetec.exml.editor.EditorManagerListener)
   */
  public void removeEditorManagerListener(EditorManagerListener listener) {
    editorStack.removeListener(listener);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getLoadedURLs(java.lang.String)
   */
  public URL[] getLoadedURLs(String projectName) {
    // no projects
    return getAllOpenedURLs();
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#isOpened(java.net.URL)
   */
  public boolean isOpened(URL url) {
    // True exactly when getEditorForURL finds an editor, so the same location-key comparison
    // applies and a null URL counts as not opened.
    return getEditorForURL(url) != null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#newEditor(java.lang.String)
   */
  public Editor newEditor(String contentType) {
    // Creating editors is not supported here; each newEditor variant returns null.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#newEditor(java.lang.String, java.lang.String)
   */
  public Editor newEditor(String uriString, String name) {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#newEditor(java.lang.String, java.lang.String, java.lang.String)
   */
  public Editor newEditor(String url, String name, String descr) {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#newEditorWithContentType(java.lang.String, java.lang.String, java.lang.String)
   */
  public Editor newEditorWithContentType(String contentType, String name, String descr) {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#createBookMark(java.lang.String)
   */
  public BookMark createBookMark(String shortDescription) {
    // Bookmarks are not kept: creation returns null, removal and navigation do nothing, and
    // hasBookMark is false.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#createBookMark(java.lang.String, int)
   */
  public BookMark createBookMark(String name, int slotID) {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeBookMark(java.lang.String)
   */
  public void removeBookMark(String shortDescription) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeAllBookMarks()
   */
  public void removeAllBookMarks() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#gotoBookMark(java.lang.String)
   */
  public void gotoBookMark(String shortDescription) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#hasBookMark(java.lang.String)
   */
  public boolean hasBookMark(String shortDescription) {
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAllBookMarks()
   */
  public BookMark[] getAllBookMarks() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#createAnyNameMark()
   */
  public BookMark createAnyNameMark() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#isAlreadyOpened(ro.dalvetec.exml.editor.EditorDescriptor, java.net.URL)
   */
  public boolean isAlreadyOpened(EditorDescriptor editorDescriptor, URL url) {
    // The descriptor is ignored; only the URL decides.
    return isOpened(url);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#applicationAboutToBeClosedOrHidden(boolean)
   */
  public boolean applicationAboutToBeClosedOrHidden(boolean aboutToHide) {
    // Never vetoes closing or hiding the application.
    return true;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#applicationIsClosingOrHiding(boolean)
   */
  public boolean applicationIsClosingOrHiding(boolean isHiding) {
    return true;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#applicationClosingVetoed()
   */
  public void applicationClosingVetoed() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#newResourceSaved(java.net.URL)
   */
  public void newResourceSaved(URL url) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#findEditor(java.lang.String)
   */
  public EditorHandle findEditor(String location) {
    // Delegates with isId set to true, but findEditor(String, boolean) ignores that flag.
    return findEditor(location, true);
  }

  public EditorHandle findEditor(String locationString, boolean isId) {
    // getEditor parses the location string as a URL; a malformed string is logged there and gives
    // null.
    return getEditor(locationString);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getCurrentEditor()
   */
  public EditorHandle getCurrentEditor() {
    // Always returns a handle; when getSelectedEditor is null, the handle wraps null.
    return new EditorHandle(getSelectedEditor());
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#saveAll()
   */
  public void saveAll() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#hasUnsavedModifications()
   */
  public boolean hasUnsavedModifications() {
    // Reports no unsaved changes whatever the registered editors' state; saveAll and its variants
    // do nothing.
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#showStartPage()
   */
  public void showStartPage() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#saveAllExceptNew(boolean)
   */
  public void saveAllExceptNew(boolean allProjects) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#saveAll(boolean)
   */
  public void saveAll(boolean autoSaveRecovery) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#checkForChangeInCurrentEditor()
   */
  public void checkForChangeInCurrentEditor() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getEditorForURL(java.net.URL, boolean)
   */
  public EditorHandle getEditorForURL(URL url, boolean strict) {
    // The strict flag is ignored, so the same comparison as getEditorForURL(URL) applies.
    return getEditorForURL(url);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#editorAboutToBeSaved(java.net.URL)
   */
  public void editorAboutToBeSaved(URL url) {
    // Save lifecycle events go straight to the stack on the calling thread.
    editorStack.aboutToBeSaved(url);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#editorSaveFailed(java.net.URL)
   */
  public void editorSaveFailed(URL url) {
    editorStack.saveFailed(url);
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setFileHistory(ro.dalvetec.exml.FileHistory)
   */
  public void setFileHistory(FileHistory fileHistory) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getComponent()
   */
  public JComponent getComponent() {
    // Returns null because this manager supplies no component of its own.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setParentFrame(javax.swing.JFrame)
   */
  public void setParentFrame(JFrame parentFrame) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setProjectManager(ro.dalvetec.exml.project.ProjectManager)
   */
  public void setProjectManager(ProjectManager projectManager) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#closeEditor()
   */
  public boolean closeEditor() {
    // Closes whatever getSelectedEditor reports, so with nothing selected the last registered
    // editor is closed; with no editors at all the result is false.
    Editor selectedEditor = getSelectedEditor();
    if (selectedEditor != null) {
      return closeEditor(selectedEditor);
    }
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#closeOtherEditors(ro.dalvetec.exml.editor.SAEditorInterface)
   */
  public boolean closeOtherEditors(SAEditorInterface editor) {
    // Bulk close operations are not supported and report false without closing anything.
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#closeAllEditorsToTheRight(ro.dalvetec.exml.editor.SAEditorInterface)
   */
  public boolean closeAllEditorsToTheRight(SAEditorInterface editor) {
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#closeAll()
   */
  public boolean closeAll() {
    return false;
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#reopenLastClosedEditor()
   */
  public void reopenLastClosedEditor() {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#moveTabToTheLeftOrRight(boolean, int)
   */
  public void moveTabToTheLeftOrRight(boolean atRight, int tabMovementAmount) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#switchToTheLeftOrRightTab(boolean)
   */
  public void switchToTheLeftOrRightTab(boolean right) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getTopEditors()
   */
  public Editor[] getTopEditors() {
    // Returns null rather than an empty array.
    return null;
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getSelectedURL(boolean)
   */
  public URL getSelectedURL(boolean temporaryURL) {
    // Gives the location of the editor getSelectedEditor picks, including its fallback to the last
    // registered editor; temporaryURL is ignored.
    Editor selectedEditor = getSelectedEditor();
    if (selectedEditor != null) {
      return selectedEditor.getEditorLocation();
    }
    return null;
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setSelectedEditor(ro.dalvetec.exml.editor.Editor)
   */
  public void setSelectedEditor(Editor editor) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#saveAllExceptNew()
   */
  public void saveAllExceptNew() {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setPerspectiveID(int)
   */
  public void setPerspectiveID(int perspectiveID) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getPerspectiveID()
   */
  public int getPerspectiveID() {
    // The ID setter is empty, so this getter always returns 0.
    return 0;
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setSearchControl(ro.dalvetec.exml.controllers.SearchControl)
   */
  public void setSearchControl(SearchControl searchControl) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getSearchControl()
   */
  public SearchControl getSearchControl() {
    // Search, spell and format controls are not stored: the setters drop the value and the getters
    // return null.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setSpellControl(ro.dalvetec.azcheck.ui.spell.SpellControl)
   */
  public void setSpellControl(SpellControl spellControl) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setBatchFormatAndIndentControl(ro.dalvetec.exml.editor.pagetext.formatandindent.BatchFormatAndIndentControl)
   */
  public void setBatchFormatAndIndentControl(BatchFormatAndIndentControl batchFormatAndIndentControl) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getBatchFormatAndIndentControl()
   */
  public BatchFormatAndIndentControl getBatchFormatAndIndentControl() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getSpellControl()
   */
  public SpellControl getSpellControl() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setPerspectiveManager(ro.dalvetec.exml.PerspectiveManager)
   */
  public void setPerspectiveManager(PerspectiveManager perspectiveManager) {}


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getPerspectiveManager()
   */
  public PerspectiveManager getPerspectiveManager() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#disableOpen(java.lang.String)
   */
  public void disableOpen(String reason) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#isDisableOpen()
   */
  public boolean isDisableOpen() {
    // disableOpen is empty, so opening is never reported as disabled.
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getOpenedFileInfos()
   */
  public OpenedFileInfo[] getOpenedFileInfos() {
    // Returns null rather than an empty array, and open(OpenedFileInfo[], boolean) does nothing.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#open(ro.dalvetec.exml.editor.projecteditingstate.OpenedFileInfo[], boolean)
   */
  public void open(OpenedFileInfo[] fileInfos, boolean newWindow) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setToggleMaximizable(ro.dalvetec.exml.ToggleMaximizable)
   */
  public void setToggleMaximizable(ToggleMaximizable toggleMaximizable) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#saveLayout()
   */
  public void saveLayout() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#loadLayout()
   */
  public void loadLayout() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#isLayoutLoaded()
   */
  public boolean isLayoutLoaded() {
    // Always false, since saveLayout, loadLayout and resetLayout are empty.
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#resetLayout()
   */
  public void resetLayout() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getZOrderEditorList()
   */
  public EditorZOrderList getZOrderEditorList() {
    // Neither a z-order list nor a ToggleMaximizable is kept; the setter for the latter is empty.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getToggleMaximizable()
   */
  public ToggleMaximizable getToggleMaximizable() {
    return null;
  }


  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getEditor(java.lang.String)
   */
  public EditorHandle getEditor(String url) {
    // Parses the string with new URL. A MalformedURLException is logged with its stack trace and
    // gives null, the same result as a well-formed URL that no open editor has.
    try {
      return getEditorForURL(new URL(url));
    } catch (MalformedURLException e) {
      logger.error(String.valueOf(e), e);
    }

    return null;
  }



  /**
   * @see ro.dalvetec.exml.editor.EditorManager#repaint()
   */
  public void repaint() {}



  /**
   * @see ro.dalvetec.exml.editor.EditorManager#checkFileChooserTargetDir()
   */
  public void checkFileChooserTargetDir() {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setHistoryMarker(ro.dalvetec.exml.controllers.HistoryMarker)
   */
  public void setHistoryMarker(HistoryMarker historyMarker) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getHistoryMarker()
   */
  public HistoryMarker getHistoryMarker() {
    // The history marker setter is empty, so this is always null.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#isModified()
   */
  public boolean isModified() {
    // Always false, like hasUnsavedModifications.
    return false;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#updateIconAndTooltip(ro.dalvetec.exml.editor.Editor)
   */
  public void updateIconAndTooltip(Editor editor) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getProjectManager()
   */
  public ProjectManager getProjectManager() {
    // setProjectManager is empty, so no project manager is ever returned, and there is no
    // autorecovery manager either.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getAutorecoveryManager()
   */
  public AutorecoveryManager getAutorecoveryManager() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setArchiveBrowser(ro.dalvetec.exml.zip.ArchiveBrowser)
   */
  public void setArchiveBrowser(ArchiveBrowser archiveBrowser) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setDITAMapOpener(ro.dalvetec.exml.editor.ditamap.DITAMapOpener)
   */
  public void setDITAMapOpener(DITAMapOpener ditaMapOpener) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeAllHighlights(java.net.URL, java.lang.String)
   */
  public void removeAllHighlights(URL highlightKey, String collectionKey) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#removeHighlight(java.net.URL, java.lang.String, java.lang.Object)
   */
  public void removeHighlight(URL highlightKey, String collectionKey, Object tag) {}

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getCurrentConditionAttributesManager()
   */
  public ConditionAttributesManager getCurrentConditionAttributesManager() {
    // Condition attribute and DITAVAL style providers are reported as null.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getCurrentDitavalStyleProvider()
   */
  public DitavalStyleProvider getCurrentDitavalStyleProvider() {
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#getWorkspaceAccess()
   */
  public StandalonePluginWorkspace getWorkspaceAccess() {
    // setWorkspaceAccess below discards its argument, so this stays null.
    return null;
  }

  /**
   * @see ro.dalvetec.exml.editor.EditorManager#setWorkspaceAccess(ro.dalvetec.exml.workspace.api.standalone.StandalonePluginWorkspace)
   */
  public void setWorkspaceAccess(StandalonePluginWorkspace workspaceAccess) {}

  /**
   * The remaining overrides do nothing or return false.
   */
  @Override
  public void setAdditionalViewsUpdater(AdditionalViewsUpdater additionalViewsUpdater) {
    // Nothing
  }

  @Override
  public void setOpenFilesInProgress(boolean openFilesInProgress) {
    // Nothing
  }

  /**
   * Reports that no other editor manager has the URL open.
   */
  @Override
  public boolean checkURLIsOpenedInOtherEditorManager(URL editorLocation) {
    // Nothing
    return false;
  }

  @Override
  public boolean closeAllFromSelectedStack() {
    // Nothing
    return false;
  }

  @Override
  public void setExtraNewResourceSaveListener(NewResourceSaveListener extraNewResourceSaveListener) {
    // Nothing
  }

  @Override
  public boolean closeOtherEditorsFromSelectedStack(SAEditorInterface saEditorInterface) {
    // Nothing
    return false;
  }

  @Override
  public void resetEditorTabsVisibility() {
    // Nothing
  }

  @Override
  public EditorHandle[] getEditorsFromTheSameGroup(Editor editor) {
    // Returns an empty array, not null, for any editor.
    return new EditorHandle[0];
  }
}
