package com.valtevik.editor.editors.xml;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.Messages;
import com.valtevik.editor.document.DocumentAdaptor;
import com.valtevik.editor.editors.DropTargetListenerDispatcher;
import com.valtevik.editor.editors.EditorContainer;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.OxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorEditorPage;
import com.valtevik.editor.editors.author.workspace.EclipseEditorHandle;
import com.valtevik.editor.editors.grid.GridComponent;
import com.valtevik.editor.editors.grid.GridXmlEditor;
import com.valtevik.editor.editors.xsd.canvas.ScrollableCanvas;
import com.valtevik.editor.license.LicenseManager;
import com.valtevik.editor.swtutil.ColorUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.IEncodingSupport;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

import ro.dalvetec.basic.io.IOUtil;
import ro.dalvetec.document.Descriptor;
import ro.dalvetec.ecss.component.AuthorComponentProvider;
import ro.dalvetec.ecss.component.attributes.AttributesFilterRegistry;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.exml.UserMessages;
import ro.dalvetec.exml.editor.AuthorEditorAccessSupport;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.actions.AuthorActionsProvider;
import ro.dalvetec.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.text.xml.WSXMLTextEditorPage;

/**
 * The XML editor: Eclipse's text editor on the file (the "Text" page), the grid page and the visual
 * editing page. It holds the grid and visual pages by ID, with the one shown; while the text page
 * is shown none of them is.
 */
public class XMLEditor extends MultiPageEditorPart implements MultiPageHost, IOxygenBaseEditor, OxygenBaseEditor,
    AbstractMultiPageXMLEditor, EditorContainer, Descriptor {

  /**
   * The ID of the text page, also the text of its tab.
   */
  private static final String TEXT_PAGE = "Text";

  /**
   * The pages by ID.
   */
  private final Map<String, EditorPage> pages = new LinkedHashMap<String, EditorPage>();

  /**
   * The page shown, <code>null</code> if none.
   */
  private EditorPage activePage;

  /**
   * The text page.
   */
  TextEditor textEditor;

  /**
   * The grid page.
   */
  GridXmlEditor grid;

  /**
   * <code>true</code> once the grid has loaded the text.
   */
  private boolean gridLoaded;

  /**
   * The access that extensions get to the visual editing page.
   */
  private EclipseEditorHandle authorAccess;

  /**
   * The parameters added to the editor's URL query.
   */
  private Map<String, String> customQueryParams;

  /**
   * <code>true</code> when marked modified through {@link #setDirty(boolean)}.
   */
  private boolean markedDirty;

  /**
   * The text page as the API offers it: a fragment replaces the selection at the caret.
   */
  private final WSXMLTextEditorPage textAccess = fragment -> {
    ITextSelection selection = (ITextSelection) textEditor.getSelectionProvider().getSelection();
    try {
      getDocument().replace(selection.getOffset(), selection.getLength(), fragment);
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
    textEditor.selectAndReveal(selection.getOffset() + fragment.length(), 0);
  };

  /**
   * @param page A page to add.
   */
  public void addPage(EditorPage page) {
    pages.put(page.getPageID(), page);
  }

  /**
   * @param pageID The ID of the page shown, <code>null</code> for none (the text page).
   */
  public void setActivePage(String pageID) {
    activePage = pageID == null ? null : pages.get(pageID);
  }

  @Override
  public EditorPage getEditorActivePage() {
    return activePage;
  }

  @Override
  public EditorPage getEditorPage(String pageID) {
    return pages.get(pageID);
  }

  @Override
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    super.init(site, input);
    setPartName(input.getName());
    setTitleToolTip(input.getToolTipText());
  }

  @Override
  protected void createPages() {
    textEditor = new TextEditor();
    try {
      setPageText(addPage(textEditor, getEditorInput()), TEXT_PAGE);
    } catch (PartInitException e) {
      UserMessages.getInstance().showErrorMessage(e);
      return;
    }

    Composite gridParent = new Composite(getContainer(), SWT.NONE);
    gridParent.setLayout(new FillLayout());
    grid = new GridXmlEditor(gridParent, this);
    GridComponent gridComponent = (GridComponent) grid.getHostComponent();
    gridComponent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    gridComponent.getController().getEditSession().addUndoableEditListener(e -> firePropertyChange(PROP_DIRTY));
    MenuManager gridMenu = new MenuManager();
    gridMenu.add(grid.getCommonAction(ITextEditorActionConstants.UNDO));
    gridMenu.add(grid.getCommonAction(ITextEditorActionConstants.REDO));
    gridMenu.add(new DitaMapAction("Associate_schema", "Grid") {
      @Override
      protected void perform() {
        grid.associateSchema();
      }
    });
    gridMenu.add(new DitaMapAction("Associate_xslt_css_stylesheet", "Grid") {
      @Override
      protected void perform() {
        grid.associateStylesheet();
      }
    });
    gridComponent.setMenu(gridMenu.createContextMenu(gridComponent));
    setPageText(addPage(gridParent), grid.getPageID());
    addPage(grid);

    // The visual editing engine is a stand-in: its page shows an empty canvas.
    ScrollableCanvas canvas = new ScrollableCanvas(getContainer(), SWT.NONE);
    DropTargetListenerDispatcher drops = new DropTargetListenerDispatcher();
    DropTarget dropTarget = new DropTarget(canvas, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK);
    dropTarget.setTransfer(new Transfer[] {FileTransfer.getInstance()});
    dropTarget.addDropListener(drops);
    AuthorAccess access = new AuthorAccess() { };
    authorAccess = new EclipseEditorHandle(() -> drops, new AuthorComponentProvider() {
      @Override
      public Object getHost() {
        return canvas;
      }

      @Override
      public AuthorAccess getAuthorAccess() {
        return access;
      }
    }, this, (reader, preserveSelection) -> reloadContent(reader), new AuthorEditorAccessSupport() { },
        new AuthorActionsProvider() { }, new AttributesFilterRegistry(), null,
        new ro.dalvetec.exml.editor.xmleditor.pageauthor.AuthorEditorPage() { });
    AuthorEditorPage authorPage = new AuthorEditorPage(authorAccess);
    setPageText(addPage(canvas), authorPage.getPageID());
    addPage(authorPage);
  }

  /**
   * The grid loads the text when it is shown; its edits go into the text when it is left.
   */
  @Override
  protected void pageChange(int newPageIndex) {
    if (isGridShown()) {
      writeGridToText();
    }
    super.pageChange(newPageIndex);
    setActivePage(pages.containsKey(getPageText(newPageIndex)) ? getPageText(newPageIndex) : null);
    if (isGridShown()) {
      loadGrid();
    }
  }

  /**
   * @return <code>true</code> while the grid page is shown.
   */
  private boolean isGridShown() {
    return grid != null && activePage == grid;
  }

  /**
   * Loads the text into the grid; the first load starts its undo history.
   */
  private void loadGrid() {
    try {
      grid.loadPage(getEditorLocation(), new StringReader(getDocument().get()), true, !gridLoaded);
      gridLoaded = true;
    } catch (IOException e) {
      // The grid keeps what it had: none of it goes into the text.
      activePage = null;
      UserMessages.getInstance().showErrorMessage(e);
      changePage(TEXT_PAGE);
    }
    firePropertyChange(PROP_DIRTY);
  }

  /**
   * Puts the text of the grid into the text page when the grid was edited.
   */
  private void writeGridToText() {
    if (grid.isModified()) {
      try {
        String text = IOUtil.read(grid.createReader(true));
        if (!text.equals(getDocument().get())) {
          getDocument().set(text);
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  /**
   * @return The document of the text page.
   */
  private IDocument getDocument() {
    return textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
  }

  /**
   * @return The content: the grid's when it is shown and edited, else the text page's.
   */
  private String getContent() {
    if (isGridShown() && grid.isModified()) {
      try {
        return IOUtil.read(grid.createReader(true));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return getDocument().get();
  }

  @Override
  public void changePage(String pageID) {
    for (int i = 0; i < getPageCount(); i++) {
      if (getPageText(i).equals(pageID)) {
        setActivePage(i);
      }
    }
  }

  @Override
  public WSEditorPage getCurrentPage() {
    return activePage != null ? activePage.getPageAccess() : textAccess;
  }

  @Override
  public String getCurrentPageID() {
    return activePage != null ? activePage.getPageID() : TEXT_PAGE;
  }

  /**
   * Saving is allowed by the licence only; the grid's edits go into the text first.
   */
  @Override
  public void doSave(IProgressMonitor monitor) {
    if (isGridShown()) {
      writeGridToText();
    }
    if (!LicenseManager.getInstance().isSaveAllowed()) {
      monitor.setCanceled(true);
      return;
    }
    textEditor.doSave(monitor);
    markedDirty = false;
    if (isGridShown()) {
      loadGrid();
    }
    firePropertyChange(PROP_DIRTY);
  }

  @Override
  public void doSaveAs() {
  }

  @Override
  public boolean isSaveAsAllowed() {
    return false;
  }

  @Override
  public boolean isDirty() {
    return markedDirty || super.isDirty() || (isGridShown() && grid.isModified());
  }

  @Override
  public void setDirty(boolean dirty) {
    markedDirty = dirty;
    firePropertyChange(PROP_DIRTY);
  }

  @Override
  public boolean isModified() {
    return isDirty();
  }

  @Override
  public void revert(boolean askUser) {
    if (!askUser || ColorUtil.showQuestion(getSite().getShell(), Messages.getString("Revert"),
        Messages.getString("Revert_question"))) {
      textEditor.doRevertToSaved();
      markedDirty = false;
      if (isGridShown()) {
        loadGrid();
      }
      firePropertyChange(PROP_DIRTY);
    }
  }

  @Override
  public void reloadContent(Reader reader) {
    try {
      getDocument().set(IOUtil.read(reader));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    if (isGridShown()) {
      loadGrid();
    }
  }

  @Override
  public Reader createReader() {
    return new StringReader(getContent());
  }

  @Override
  public Reader createContentReader() {
    return createReader();
  }

  @Override
  public InputStream createInputStream() throws IOException {
    IEncodingSupport encoding = textEditor.getAdapter(IEncodingSupport.class);
    String charset = encoding == null ? "UTF-8"
        : encoding.getEncoding() != null ? encoding.getEncoding() : encoding.getDefaultEncoding();
    return new ByteArrayInputStream(getContent().getBytes(charset));
  }

  @Override
  public URL getEditorLocation() {
    if (getEditorInput() instanceof IURIEditorInput) {
      try {
        return ((IURIEditorInput) getEditorInput()).getURI().toURL();
      } catch (MalformedURLException e) {
        return null;
      }
    }
    return null;
  }

  @Override
  public void setEditorTabText(String text) {
    setPartName(text);
  }

  @Override
  public void setEditorTabTooltipText(String tooltipText) {
    setTitleToolTip(tooltipText);
  }

  @Override
  public OxygenBaseEditor getOxygenBaseEditor() {
    return this;
  }

  @Override
  public OxygenBaseEditor getBaseEditor() {
    return this;
  }

  @Override
  public MultiPageHost getMultiPageHost() {
    return this;
  }

  /**
   * @return Gives no document type: the editor core that detects it is not here.
   */
  @Override
  public Supplier<DocumentTypePO> getDocumentTypeProvider() {
    return () -> null;
  }

  @Override
  public WSTextEditorPage getPageAccess() {
    return textAccess;
  }

  @Override
  public DocumentAdaptor getDocumentAdaptor() {
    return this::getDocument;
  }

  @Override
  public Map<String, String> getCustomQueryParams() {
    return customQueryParams;
  }

  @Override
  public void setCustomQueryParams(Map<String, String> params) {
    customQueryParams = params;
  }

  @Override
  public String getContentType() {
    return "text/xml";
  }

  @Override
  public boolean isReadOnly() {
    return textEditor.isEditorInputReadOnly();
  }

  /**
   * The text page is the editor's text editor, e.g. to show a location.
   */
  @Override
  public <T> T getAdapter(Class<T> adapter) {
    if (adapter == ITextEditor.class && textEditor != null) {
      return adapter.cast(textEditor);
    }
    return super.getAdapter(adapter);
  }

  @Override
  public void dispose() {
    if (grid != null) {
      grid.dispose();
    }
    if (authorAccess != null) {
      authorAccess.clearReferences();
    }
    super.dispose();
  }
}
