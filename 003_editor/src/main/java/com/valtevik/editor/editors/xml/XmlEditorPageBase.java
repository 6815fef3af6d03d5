package com.valtevik.editor.editors.xml;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.CharPositionListener;
import com.valtevik.editor.editors.EditorContainer;
import com.valtevik.editor.editors.xsd.host.HostComponent;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IFindReplaceTarget;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INavigationLocation;

import ro.dalvetec.azcheck.ui.SpellCheckTextSourceFactory;
import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.basic.util.concurrent.TimeoutSemaphore;
import ro.dalvetec.exml.editor.EditorStatus;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.TranslatorManager;
import ro.dalvetec.options.OptionListener;

/**
 * A page of an XML editor: its composite, editor, options, status, document type and modified
 * state, which follows the page's XML text against the one last loaded.
 */
public abstract class XmlEditorPageBase implements EditorPage {

  /**
   * The messages of the page.
   */
  protected static final Translator messages = TranslatorManager.getTranslator();
  /**
   * The options.
   */
  protected final Options options = Options.getInstance();
  /**
   * The composite that holds the page's component.
   */
  protected final Composite content;
  /**
   * The editor of the page.
   */
  protected final EditorContainer parentEditor;
  /**
   * The option listeners of the page.
   */
  private final List<OptionListener> optionListeners;
  /**
   * The document type of the page's document.
   */
  private final DocumentTypeProvider documentTypeProvider = new DocumentTypeProvider();
  /**
   * Lets one operation run at a time.
   */
  private final TimeoutSemaphore operationInProgress = new TimeoutSemaphore();
  /**
   * The status of the page.
   */
  private EditorStatus status;
  /**
   * The XML text last loaded.
   */
  private String loadedText;
  /**
   * <code>true</code> when the text differs from the one loaded.
   */
  private boolean modified;

  /**
   * Constructor.
   * 
   * @param parent The parent of the page's composite.
   * @param parentEditor The editor of the page.
   */
  public XmlEditorPageBase(Composite parent, EditorContainer parentEditor) {
    this.parentEditor = parentEditor;
    content = new Composite(parent, SWT.NONE);
    optionListeners = createOptionListeners();
    for (OptionListener listener : optionListeners) {
      options.addPropertyListener(listener);
    }
  }

  /**
   * Loads a document into the page; the page is not modified then.
   * 
   * @param url The location of the document.
   * @param reader Its XML text.
   * @param keepUndoManager <code>true</code> to keep the edits that can be undone.
   * @param documentTypeChanged <code>true</code> when the document type changed.
   * @throws IOException When the document cannot be loaded.
   */
  public void loadPage(URL url, Reader reader, boolean keepUndoManager, boolean documentTypeChanged) throws IOException {
    loadPageInternal(url, reader, keepUndoManager, documentTypeChanged);
    loadedText = readText();
    modified = false;
  }

  /**
   * @return The XML text of the page.
   * @throws IOException When it cannot be read.
   */
  private String readText() throws IOException {
    NonCloseableReader reader = createReader(false);
    StringBuilder text = new StringBuilder();
    char[] buf = new char[8192];
    for (int n; (n = reader.read(buf)) != -1;) {
      text.append(buf, 0, n);
    }
    reader.forceClose();
    return text.toString();
  }

  /**
   * Compares the XML text of the page with the one last loaded.
   */
  protected void reconfigureModified() {
    try {
      modified = loadedText == null || !loadedText.equals(readText());
    } catch (IOException e) {
      modified = true;
    }
  }

  /**
   * @return <code>true</code> when the text differs from the one loaded.
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * @return The location of the document as text, <code>null</code> when it has none.
   */
  public String getSystemID() {
    URL location = parentEditor.getEditorLocation();
    return location != null ? location.toString() : null;
  }

  /**
   * @return The editor of the page.
   */
  public EditorContainer getParentEditor() {
    return parentEditor;
  }

  /**
   * @return The document type of the page's document.
   */
  public DocumentTypeProvider getDocumentTypeProvider() {
    return documentTypeProvider;
  }

  /**
   * @return Lets one operation run at a time.
   */
  protected TimeoutSemaphore getOperationInProgressSemaphore() {
    return operationInProgress;
  }

  /**
   * @param status The status of the page.
   */
  protected void setStatus(EditorStatus status) {
    this.status = status;
  }

  /**
   * @return The status of the page, <code>null</code> before any.
   */
  public EditorStatus getStatus() {
    return status;
  }

  /**
   * The page becomes the one shown.
   */
  public void activate() {
    pageActivated();
  }

  /**
   * The page is no longer the one shown.
   */
  public void deactivate() {
    pageDeactivated();
  }

  /**
   * Frees the page: its option listeners and its composite.
   */
  public void dispose() {
    for (OptionListener listener : optionListeners) {
      options.removePropertyListener(listener);
    }
    content.dispose();
  }

  /** @return The listeners of the options that the page follows. */
  protected abstract List<OptionListener> createOptionListeners();

  /** Loads the document into the page's component. */
  protected abstract void loadPageInternal(URL url, Reader reader, boolean keepUndoManager, boolean documentTypeChanged) throws IOException;

  /** @return The XML text of the page. */
  public abstract NonCloseableReader createReader(boolean reloadDocumentFirst);

  /** @return <code>true</code> if the focus was set. */
  public abstract boolean setFocus();

  /** @param font The font of the page. */
  public abstract void setFont(Font font);

  /** @return The ID of the page. */
  public abstract String getPageID();

  /** @return The tag shown on the page's tab. */
  public abstract String getTitleTag();

  /** @return The action of a common command, <code>null</code> when the page has none. */
  public abstract DitaMapAction getCommonAction(String commandId);

  /** @return The action contributed for a command, <code>null</code> when there is none. */
  public abstract DitaMapAction getPluggableAction(String commandId);

  /** @return What the find dialog searches. */
  public abstract IFindReplaceTarget getFindReplaceTarget();

  /** @return The texts of the page for the spell checker, <code>null</code> for none. */
  public abstract SpellCheckTextSourceFactory createSpellCheckTextSourceFactory();

  /** Adds the page's items to a menu. */
  public abstract void addDynamicContributions(IMenuManager menu, String menuId);

  /** Removes the items added. */
  public abstract void removeDynamicContributions();

  /** Called when the page becomes the one shown. */
  protected abstract void pageActivated();

  /** Called when the page is no longer the one shown. */
  protected abstract void pageDeactivated();

  /** @return <code>true</code> to pretty print the text when switching from the page. */
  public abstract boolean prettyPrintContentOnSwitch();

  /** @param charListener Told when the caret moves. */
  public abstract void setCurrentCharListener(CharPositionListener charListener);

  /** @return The ID of the help page. */
  protected abstract String getGenericHelpPageID();

  /** @return An empty navigation location. */
  public abstract INavigationLocation createEmptyNavigationLocation();

  /** @return The navigation location of the selection. */
  public abstract INavigationLocation createNavigationLocation();

  /** @return The component of the page. */
  public abstract HostComponent getHostComponent();

  /** @return The expanded nodes, <code>null</code> when not supported. */
  public abstract Object getExpansionModel();

  /** @param expansionModel The expanded nodes. */
  public abstract void restoreExpansionModel(Object expansionModel);

  /** @return The page as the API offers it. */
  public abstract WSEditorPage getPageAccess();
}
