/*
 * Hosts an XML document in a grid view. A GridController owns the edit session, the selection and
 * the undo history, a GridComponent draws the table, and a content completion helper shows
 * proposals over it. loadPageInternal parses incoming text into an XmlDocumentModel and either
 * installs it directly, clearing undo when the document type changed, or posts it as a replacement
 * edit that can be undone. Option listeners send color, layout and width preferences to the
 * component, and applyGridColor maps numeric codes onto single setters. Schema and stylesheet
 * association hold the page's operation semaphore and group their changes in one edit; dispose
 * frees the owned font, the binder and the component before the base class.
 */
package com.valtevik.editor.editors.grid;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.CharPositionListener;
import com.valtevik.editor.editors.EditorContainer;
import com.valtevik.editor.editors.grid.actions.GridActionRegistry;
import com.valtevik.editor.editors.xml.EditSessionHandler;
import com.valtevik.editor.editors.xml.XmlEditorPageBase;
import com.valtevik.editor.editors.xml.dialogs.AssociateSchemaDialog;
import com.valtevik.editor.editors.xml.dialogs.AssociateStylesheetDialog;
import com.valtevik.editor.editors.xsd.host.HostComponent;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.FontUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IFindReplaceTarget;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import ro.dalvetec.azcheck.ui.SpellCheckTextSourceFactory;
import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.basic.util.concurrent.SemaphoreTimeoutException;
import ro.dalvetec.basic.xml.schema.SchemaDescriptor;
import ro.dalvetec.contentcompletion.ContentCompletionManager;
import ro.dalvetec.contentcompletion.xml.Context;
import ro.dalvetec.contentcompletion.xml.ContextElement;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.editor.Anchor;
import ro.dalvetec.exml.editor.DocumentLoadException;
import ro.dalvetec.exml.editor.EditorStatus;
import ro.dalvetec.exml.editor.ElementIterator;
import ro.dalvetec.exml.editor.ResultsCategory;
import ro.dalvetec.exml.editor.SchemaLookup;
import ro.dalvetec.exml.editor.XmlOperationProcessor;
import ro.dalvetec.exml.editor.xmleditor.ErrorListException;
import ro.dalvetec.exml.editor.xmleditor.XMLAnchor;
import ro.dalvetec.exml.editor.xmleditor.XPathUtil;
import ro.dalvetec.exml.editor.xmleditor.grid.GridAnchorUtil;
import ro.dalvetec.exml.editor.xmleditor.grid.GridEditorPage;
import ro.dalvetec.exml.editor.xmleditor.grid.GridElementIterator;
import ro.dalvetec.exml.editor.xmleditor.grid.GridLocationInfo;
import ro.dalvetec.exml.editor.xmleditor.operations.DocumentOperationException;
import ro.dalvetec.exml.editor.xmleditor.operations.StylesheetOperationException;
import com.valtevik.editor.editors.grid.DocumentTypeBinder;
import ro.dalvetec.exml.grid.cc.GridContentCompletionManager;
import ro.dalvetec.exml.grid.cc.GridContextUtil;
import ro.dalvetec.exml.grid.control.GridController;
import ro.dalvetec.exml.grid.control.GridSelection;
import ro.dalvetec.exml.grid.control.properties.ObjectDualPropertiesProvider;
import ro.dalvetec.exml.grid.edit.EditSession;
import ro.dalvetec.exml.grid.edit.GridSelectionListener;
import ro.dalvetec.exml.grid.host.EditingHost;
import ro.dalvetec.exml.grid.host.edits.DocumentReplaceEdit;
import ro.dalvetec.exml.grid.host.operations.SchemaAssociationOperation;
import ro.dalvetec.exml.grid.host.operations.StylesheetAssociationOperation;
import ro.dalvetec.exml.model.DocumentModelReader;
import ro.dalvetec.exml.model.ModelNode;
import ro.dalvetec.exml.model.XmlDocumentModel;
import ro.dalvetec.exml.model.parser.DocumentModelParser;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.view.graphics.Point;
import ro.dalvetec.exml.workspace.api.editor.ReadOnlyReason;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.grid.WSGridEditorPage;
import ro.dalvetec.options.OptionListener;

/**
 * XML Document Grid management page. 
 *  
 */
public class GridXmlEditor extends XmlEditorPageBase implements GridEditorPage, EditSessionHandler
{

  /**
   * Logger for logging.
   */
  private static Logger logger = LoggerFactory.getLogger(GridXmlEditor.class);
  /**
   * Grid component.
   */
  private GridComponent gridComponent;
  /**
   * The Grid controller.
   */
  protected GridController controller;
  /**
   * The currently loaded document.
   */
  protected XmlDocumentModel document;
  /**
   * The context completion host support. 
   */
  private ContentCompletionSupport ccHost;
    /**
   * The binder for document type configurations
   */
  private DocumentTypeBinder docTypeBinder;
  /**
   * Common actions mapping. 
   */
  private final Map<String, DitaMapAction>  commonActions = new HashMap<String, DitaMapAction>();
  /**
   * Caret listener.
   */
  private CharPositionListener charListener;
  /**
   * The global action registry.
   */
  private GridActionRegistry actionRegistry;
  /**
   * The SWT Font used to set the current font on the Grid.
   */
  private Font font = null;
  /**
   * The WS page implementation.
   */
  private WSEditorPage pageAccess;
  
  /**
   * Constructor.
   * 
   * @param parent The parent where the Grid component will be put.
   * @param editorView The {@link EditorContainer}.
   */
  public GridXmlEditor(final Composite parent, EditorContainer editorView) {
    // The construction order matters here: the completion host must exist before the controller
    // that receives it, and the grid must exist before both the action registry and
    // ccHost.setHostComponent, because each of them uses it.
    super(parent, editorView);

    // A single column with zero margins lets the grid fill the whole content area with no border
    // gap.
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.marginHeight = 0;
    gridLayout.marginWidth = 0;
    content.setLayout(gridLayout);

    // The completion host reports the grid's scroll origin so that the proposal window can be
    // placed in view coordinates. The anonymous method reads gridComponent only when it is called,
    // so the field may still be unset at this point.
    ccHost = new ContentCompletionSupport() {

      @Override
      protected Point getViewOrigin() {
        // Copies the SWT point into the editor's own Point type, field by field.
        org.eclipse.swt.graphics.Point p = gridComponent.getOrigin();
        return new Point(p.x, p.y);
      }
    };

    // Get the number of back/redo actions available on the editor.
    int nrBackRedoActions = 50;
    // EditorsPlugin.getDefault() can return null, so the store lookup is guarded. When there is no
    // store, or no "undoHistorySize" key, the history length stays at 50.
    IPreferenceStore preferenceStore = EditorsPlugin.getDefault() != null ? EditorsPlugin.getDefault().getPreferenceStore() : null;
    if(preferenceStore != null && preferenceStore.contains("undoHistorySize")) {
      nrBackRedoActions = preferenceStore.getInt("undoHistorySize");
    }
    
    // Create the controller
    controller = createController(ccHost, nrBackRedoActions);
    
    // Create the Grid.
    gridComponent = new GridComponent(content, controller, controller, getSystemID());

    // Create actions.
    actionRegistry = createActionRegistry();

    // The properties provider is set only after the grid has been created over this controller.
    controller.setPropertiesProvider(new ObjectDualPropertiesProvider());

    // The completion helper learns its host component only now, after the grid exists.
    ccHost.setHostComponent(gridComponent);

    // Scrolling in either direction hides any open completion window, so that it does not float
    // over cells that have moved. Each bar can be null, for example when the widget was created
    // without it, so each one is checked.
    ScrollBar horizontalBar = gridComponent.getHorizontalBar();
    if (horizontalBar != null) {
      horizontalBar.addListener(SWT.Selection, new Listener() {
        @Override
        public void handleEvent(Event e) {
          if(ccHost.isCompletionWindowVisible()){
            ccHost.hideCompletionWindow(true, true, true);
          }
        }
      });
    }
    // Same handling as the horizontal bar: the same three hide flags, applied only while the
    // window is visible.
    ScrollBar verticalBar = gridComponent.getVerticalBar();
    if (verticalBar != null) {
      verticalBar.addListener(SWT.Selection, new Listener() {
        @Override
        public void handleEvent(Event e) {
          if(ccHost.isCompletionWindowVisible()){
            ccHost.hideCompletionWindow(true, true, true);
          }
        }
      });
    }

    // All four selection callbacks lead to the same place. Any selection change, extension, table
    // selection or single node selection re-evaluates the page state through reconfigureModified.
    controller.getEditSession().addSelectionListener(new GridSelectionListener() {
      @Override
      public void selectionChanged(ModelNode[] newSelection) {
        reconfigureModified();
      }
      @Override
      public void selectionExtended(ModelNode[] newSelection) {
        reconfigureModified();
      }
      @Override
      public void tablesSelected(ModelNode[] selectedTables) {
        reconfigureModified();
      }
      @Override
      public void nodeSelected(ModelNode newSelection) {
        reconfigureModified();
      }
      
    });
    // Each undoable edit from the session also triggers reconfigureModified, so the page's
    // modified state follows the edit history.
    controller.getEditSession().addUndoableEditListener(new UndoableEditListener() {
      @Override
      public void undoableEditHappened(UndoableEditEvent e) {
        reconfigureModified();
      }
    });
   
   // The binder is attached to the edit session and installed on the document type provider.
   // dispose later uninstalls it from the same provider.
   docTypeBinder = new DocumentTypeBinder(controller.getEditSession());
   docTypeBinder.install(getDocumentTypeProvider());

   //This call is important!
    initGridSettings();
    
    //Initial page implementation
    pageAccess = new WSGridEditorPage() {
      // Editing is switched through the controller's read-only flag, so setEditable(false) makes
      // the grid read-only. The null check matters when the page is used after teardown.
      @Override
      public void setEditable(boolean editable) {
        if (controller != null) {
          controller.setReadOnly(!editable);
        }
      }
      
      // Reports false when there is no controller. A page without a controller is never editable.
      @Override
      public boolean isEditable() {
        if (controller != null) {
          return controller.isEditable();
        } 
        return false;
      }
      
      @Override
      public WSEditor getParentEditor() {
        return editorView;
      }
      
      @Override
      public void requestFocus() {
        setFocus();
      }

      // Focus is reported as the grid component's host focus, not as the focus of the wider
      // editor.
      @Override
      public boolean hasFocus() {
        return gridComponent.isFocusOwnerHost();
      }

      // Both setReadOnly overloads ignore the reason they are given and only turn editing off.
      @Override
      public void setReadOnly(String reason) {
        setEditable(false);
      }
      
      @Override
      public void setReadOnly(ReadOnlyReason readOnlyReason) {
        setEditable(false);
      }
    }; 
  }
  
  /**
   * Creates the controller
   * 
   * @param editingHost The host.
   * @param nrBackRedoActions The number of Back/Redo actions.
   * 
   * @return the controller
   */
  protected GridController createController(EditingHost editingHost, int nrBackRedoActions) {
    // The factory hook is called from the superclass constructor path of this class. An override
    // in a subclass therefore runs before the subclass's own field initializers.
    return new GridController(editingHost, nrBackRedoActions);
  }

  /**
   * Creates the action registry of the Grid mode.
   * @return The created action registry.
   */
  protected GridActionRegistry createActionRegistry() {
    // This is called after gridComponent is assigned, so the registry gets a live controller and a
    // live component.
    return new GridActionRegistry(controller, gridComponent);
  }
  
  @Override
  protected List<OptionListener> createOptionListeners() {
    // Each listener watches one option key and pushes the new value straight to the grid. Color
    // keys are parsed with ColorUtil.toRGB and passed on with their numeric code. The last two
    // listeners set the compact layout and the default column width on the controller.
    List<OptionListener> list = new ArrayList<OptionListener>();
    
    list.add(new OptionListener(new String[]{"grid.selection.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selection.color"));
        
        applyGridColor(color, 1);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.current.selection.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selection.color"));
        
        applyGridColor(color, 2);
      }
    });

    
    list.add(new OptionListener(new String[]{"grid.border.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.border.color"));
        
        applyGridColor(color, 3);
      }
    });

    list.add(new OptionListener(new String[]{"grid.background.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.background.color"));
        
        applyGridColor(color, 4);
      }
    });

    list.add(new OptionListener(new String[]{"grid.foreground.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.foreground.color"));
        
        applyGridColor(color, 5);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.unselected.column.color.start1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.unselected.column.color.start1"));
        
        applyGridColor(color, 6);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.unselected.column.color.end1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.unselected.column.color.end1"));
        
        applyGridColor(color, 7);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.unselected.column.color.start2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.unselected.column.color.start2"));
        
        applyGridColor(color, 8);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.unselected.column.color.end2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.unselected.column.color.end2"));
        
        applyGridColor(color, 9);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.selected.column.color.start1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selected.column.color.start1"));
        
        applyGridColor(color, 10);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.selected.column.color.end1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selected.column.color.end1"));
        
        applyGridColor(color, 11);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.selected.column.color.start2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selected.column.color.start2"));
        
        applyGridColor(color, 12);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.selected.column.color.end2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selected.column.color.end2"));
        
        applyGridColor(color, 13);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.current.selected.column.color.start1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selected.column.color.start1"));
        
        applyGridColor(color, 14);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.current.selected.column.color.end1"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selected.column.color.end1"));
        
        applyGridColor(color, 15);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.current.selected.column.color.start2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selected.column.color.start2"));
        
        applyGridColor(color, 16);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.current.selected.column.color.end2"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selected.column.color.end2"));
        
        applyGridColor(color, 17);
      }
    });
    
    // The row codes run in reverse order of the keys: the current selected row is 20, the selected
    // row is 19 and the unselected row is 18. This matches the switch in applyGridColor.
    list.add(new OptionListener(new String[]{"grid.current.selected.row.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.current.selected.row.color"));
        
        applyGridColor(color, 20);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.selected.row.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.selected.row.color"));
        
        applyGridColor(color, 19);
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.unselected.row.color"}) {
      @Override
      public void update() {
        RGB color = ColorUtil.toRGB(
            options.getStringProperty("grid.unselected.row.color"));
        
        applyGridColor(color, 18);
      }
    });
    
    // initGridSettings applies this value once when the page is built. This listener reapplies it
    // whenever the option changes later.
    list.add(new OptionListener(new String[]{"grid.compact.representation"}) {
      @Override
      public void update() {
        gridComponent.getController().setCompactRepresentation(options.getBooleanProperty("grid.compact.representation"));
      }
    });
    
    list.add(new OptionListener(new String[]{"grid.default.column.width"}) {
      @Override
      public void update() {
        gridComponent.getController().setDefaultColumnWidth(options.getIntegerProperty("grid.default.column.width"));
      }
    });
    
    return list;
  }

  @Override
  public void dispose() {
    // Releases the font created in initGridSettings. After a call to setFont the field is null and
    // this step is skipped, so the font is never disposed twice.
    if (font != null) {
      font.dispose();
    }
    // The binder is uninstalled from the same provider it was installed on, before the grid is
    // disposed.
    if (docTypeBinder != null) {
      docTypeBinder.uninstall(getDocumentTypeProvider());
    }
    // The component may already be disposed, for example together with its parent Composite, so it
    // is checked first.
    if (!gridComponent.isDisposed()) {
      gridComponent.dispose();
    }
    // The superclass is disposed last, after every resource this page owns has been released.
    super.dispose();
  }
  
  /**
   * Initialise the Grid settings.
   */
  private void initGridSettings() {
    // Creates a new SWT Font owned by this page, using the shared font data. The page must dispose
    // it in dispose or setFont.
    font = new Font(Display.getDefault(), FontUtil.getInstance().getFontData());
    gridComponent.setFont(font);
    // Reads the same two options that the compact-representation and column-width listeners keep
    // current after startup.
    Options options = Options.getInstance();
    gridComponent.getController().setCompactRepresentation(
        options.getBooleanProperty("grid.compact.representation"));
    gridComponent.getController().setDefaultColumnWidth(
        options.getIntegerProperty("grid.default.column.width"));
    
  }

  /**
   * Set the given document to the Grid table.
   * 
   * @param document {@link XmlDocumentModel} object.
   */
  private void setDocument(XmlDocumentModel document, boolean resetDocument) {
    // The field is updated first, so that createReader and showLocation see the new model. Then
    // the actions and the read-only state are refreshed, and the completion helper is told the
    // current document type.
    this.document = document;
    gridComponent.setDocument(document, resetDocument);
    actionRegistry.updateActions();
    reconfigureReadOnly();
    ccHost.updateDocumentType(getDocumentTypeProvider());
  }

  @Override
  protected void loadPageInternal(URL url, Reader reader, boolean keepUndoManager, boolean documentTypeChanged) throws IOException {
    // The reader is wrapped once so the parser gets buffered input. The BufferedReader is not
    // closed here.
    BufferedReader bufferedReader = new BufferedReader(reader);
    try{
      XmlDocumentModel document =
              parseDocument(bufferedReader);
     
      // With a changed document type, the model is installed at once and the undo stack is emptied
      // below. Otherwise the new model is compared with the current one.
      EditSession editSession = gridComponent.getController().getEditSession();
      if (documentTypeChanged) {
        setDocument(document, documentTypeChanged);
      } else {
        // Applying the replace edit, whether first done, undone or redone, goes through
        // setDocument. In this branch documentTypeChanged is always false, so every such call
        // keeps the grid state instead of resetting it.
        DocumentReplaceEdit replaceEdit = new DocumentReplaceEdit(editSession, editSession, editSession.getDocument(), document) {
          @Override
          protected void applyDocument(XmlDocumentModel doc) {
            setDocument(doc, documentTypeChanged);
          }
        };
        // Runs the comparison before posting. If the new model is not significant, no edit is
        // posted and the grid keeps showing the old model.
        replaceEdit.compute();
        // Only significant edits are applied.
        if (replaceEdit.isSignificant()) {
          // Apply all operations to the edit area UI.
          controller.getEditSession().postEdit(replaceEdit);
        }
      }
      // The undo history refers to the old model, so it cannot be replayed after the document type
      // has changed.
      if (documentTypeChanged) {
        // Must empty the undo stack.
        gridComponent.getUndoManager().discardAllEdits();
      }
      
    } catch(SAXException e) {
      // Only the SAX message is kept in the load exception.
      throw new DocumentLoadException("Cannot parse document: "+e.getMessage());
    } catch(ErrorListException e) {
      // The full error list goes to the problem results first. Then the messages are joined into
      // one load failure.
      ApplicationWorkspace.getInstance().updateProblemResults("Errors", e.getErrorList(), ResultsCategory.DOCUMENT_ERRORS);
      StringBuffer b = new StringBuffer();
      List<DocumentPositionedInfo> dpis = e.getErrorList();
      // The messages are joined with newlines and no newline at the end. For two errors "A" and
      // "B" the text is "A\nB". An empty list gives an empty message.
      for(Iterator<DocumentPositionedInfo> i=dpis.iterator(); i.hasNext();) {
        b.append(i.next().getMessage());
        if (i.hasNext()) {
          b.append('\n');
        }
      }
      throw new DocumentLoadException(b.toString());
    }
  }
  
  /**
   * Parse the document.
   * 
   * @param reader The reader.
   * 
   * @return The parsed document created from the given reader.
   * 
   * @throws IOException
   * @throws SAXException
   * @throws ErrorListException
   */
  protected XmlDocumentModel parseDocument(Reader reader) throws IOException, SAXException, ErrorListException {
    // The editor location is passed as a string, which gives the parser a base location for the
    // document.
    return DocumentModelParser.parse(
        reader, parentEditor.getEditorLocation().toString());
  }

  @Override
  public boolean setFocus() {
    return gridComponent.setFocus();
  }

  @Override
  public void setFont(Font font) {
    // The caller's font is put on the grid, and the font this page created is released. From now
    // on the page owns no font, and the caller keeps ownership of the one it passed in.
    if (!gridComponent.isDisposed()) {
      gridComponent.setFont(font);
    }
    if (this.font != null) {
      this.font.dispose();
      this.font = null;
    }
  }

  @Override
  public void showLocation(final DocumentPositionedInfo info) {
    // Runs on the UI thread through invokeAndWait and blocks the caller until the selection has
    // changed.
    ApplicationWorkspace.getInstance().invokeAndWait(new Runnable() {
      @Override
      public void run() {
        ModelNode[] newSelection = null;
        // The node is resolved in order of preference: a grid location carries its node directly,
        // an XML anchor is mapped to a node in the controller's model, and any other info is
        // looked up in the current document by DocumentModelReader.findNodes.
        if(info instanceof GridLocationInfo) {
          GridLocationInfo gridInfo = (GridLocationInfo)info;
          newSelection = new ModelNode[] {gridInfo.getNode()};
        } else if (info.getAnchor() instanceof XMLAnchor) {
          // Convert the anchor to a node and create a selection.
          XMLAnchor anchor = (XMLAnchor) info.getAnchor();
          ModelNode position = GridAnchorUtil.toNode(controller, anchor);
          if(position != null) {
            newSelection = new ModelNode[] {position};
          }
        } else {
          DocumentModelReader provider = new DocumentModelReader(document);
          newSelection = provider.findNodes(info);
        }
        
        // If no node is found, the selection is cleared rather than left unchanged.
        // setCaretPositionAnchor does the opposite and leaves the selection as it is.
        if(newSelection != null && newSelection.length > 0){
          controller.getSelectionModel().setSelection(newSelection);
        }
        else{
          controller.getSelectionModel().clearSelection();
        }
      }
    });
  }

  @Override
  public NonCloseableReader createReader(boolean reloadDocumentFirst) {
    // When asked, the controller updates the document on the UI thread before the reader is built,
    // so the caller waits for that update.
    if(reloadDocumentFirst){
      ApplicationWorkspace.getInstance().invokeAndWait(new Runnable() {
        @Override
        public void run() {
          if(controller != null){
            controller.updateDocument();
          }
        }
      });
    }
    // The reader wraps whatever the document field holds at this moment.
    return new DocumentModelReader (document);
  }

  @Override
  public void discardAllUndoableEdits() {
    gridComponent.getUndoManager().discardAllEdits();
  }

   @Override
  public ContentCompletionManager getCCManager() {
     // This is the manager held by the completion helper. openElementDefinition casts it to the
     // grid-specific type.
     return this.ccHost.getContentCompletionManager();
  }

   /**
    * Apply the given color on the Grid.
    * 
    * @param rgb The SWT palette to apply.
    * @param colorType Color type.
    */
  public void applyGridColor(RGB rgb, int colorType) {
    // Calls before gridComponent is assigned do nothing. An unknown code matches no case and is
    // ignored. For example, an option listener passing 7 reaches setUnselectedColumnColorEnd1.
    if (gridComponent != null) {
      switch (colorType) {
        case 1 :
        {
          gridComponent.setSelectionColor(rgb);
          break;
        }
        case 2 :
        {
          gridComponent.setCurrentSelectionColor(rgb);
          break;
        }
        case 3 :
        {
          gridComponent.setBorderColor(rgb);
          break;
        }
        case 4 :
        {
          gridComponent.setBackgroundColor(rgb);
          break;
        }
        case 5 :
        {
          gridComponent.setForegroundColor(rgb);
          break;
        }
        case 6 :
        {
          gridComponent.setUnselectedColumnColorStart1(rgb);
          break;
        }
        case 7 :
        {
          gridComponent.setUnselectedColumnColorEnd1(rgb);
          break;
        }
        case 8 :
        {
          gridComponent.setUnselectedColumnColorStart2(rgb);
          break;
        }
        case 9 :
        {
          gridComponent.setUnselectedColumnColorEnd2(rgb);
          break;
        }
        case 10 :
        {
          gridComponent.setSelectedColumnColorStart1(rgb);
          break;
        }
        case 11 :
        {
          gridComponent.setSelectedColumnColorEnd1(rgb);
          break;
        }
        case 12 :
        {
          gridComponent.setSelectedColumnColorStart2(rgb);
          break;
        }
        case 13 :
        {
          gridComponent.setSelectedColumnColorEnd2(rgb);
          break;
        }
        case 14 :
        {
          gridComponent.setCurrentSelectedColumnColorStart1(rgb);
          break;
        }
        case 15 :
        {
          gridComponent.setCurrentSelectedColumnColorEnd1(rgb);
          break;
        }
        case 16 :
        {
          gridComponent.setCurrentSelectedColumnColorStart2(rgb);
          break;
        }
        case 17 :
        {
          gridComponent.setCurrentSelectedColumnColorEnd2(rgb);
          break;
        }
        case 18 :
        {
          gridComponent.setUnselectedRowColor(rgb);
          break;
        }
        case 19 :
        {
          gridComponent.setSelectedRowColor(rgb);
          break;
        }
        case 20 :
        {
          gridComponent.setCurrentSelectedRowColor(rgb);
          break;
        }
      }
    }
  }

  @Override
  public void putProperties(Map properties) {
  }
  
  /**
   * The DOCTYPE gets the given location as its system ID. The insertion is
   * grouped in one edit. A failure is only logged, and the edit is closed either way.
   */
  @Override
  public void putDoctype(String rootName, String location) {
    // beginEdit and endEdit bracket the insertion as a single undoable step. endEdit sits in
    // finally so that it still runs when the exception is caught.
    EditSession editSession = controller.getEditSession();
    editSession.beginEdit();

    try {
      SchemaAssociationOperation.insertDoctype(editSession, controller.getSelectionModel(), rootName, location);
    } catch (DocumentOperationException ex) {
      // The exception is added to the message with its toString form.
      logger.warn("Could not insert the doctype: " + rootName + " due to " + ex);
    } finally {
      editSession.endEdit();
    }
  }
  
  @Override
  public void associateSchema() {
    // Takes the page's operation semaphore with a timeout of 2000. On timeout the error is shown
    // and the method returns without touching the status or starting an edit.
    try {
      this.getOperationInProgressSemaphore().aquireWithTimeout(2000);
    } catch (SemaphoreTimeoutException e) {
      ApplicationWorkspace.getInstance().showErrorMessage(e);
      return;
    }
    this.setStatus(new EditorStatus(messages.getString("Associate_schema")
        + " - " + messages.getString("In_progress")));
    // The session is fetched before the try block, so the finally block can always end the edit
    // and release the semaphore, even when beginEdit or the dialog fails.
    EditSession editSession = controller.getEditSession();
    try {
      editSession.beginEdit();
            
      // The detected schemas fill the dialog's choices. The false argument is passed unchanged to
      // detectSchemas.
      SchemaLookup schemaLookup = new SchemaLookup();
      schemaLookup.setEditor(parentEditor);
      SchemaDescriptor[] foundSchemaDescriptors = schemaLookup.getSchemaDetector().detectSchemas(false);
            
      AssociateSchemaDialog schemaDlg = new AssociateSchemaDialog(gridComponent.getShell(), foundSchemaDescriptors);
      schemaDlg.setEditorLocation(parentEditor.getEditorLocation());
      
      SchemaAssociationOperation associateWithSchemaOp = new SchemaAssociationOperation(schemaDlg);        
      boolean success = associateWithSchemaOp.associate(this.getSystemID(), editSession, controller.getSelectionModel());
      // A false result from associate, for example when the dialog is cancelled, clears the status
      // line instead of reporting a failure.
      if (success) {
        this.setStatus(new EditorStatus(messages.getString("Associate_schema")
            + " - " + messages.getString("Successfull"), true, 0));
      } else {
        this.setStatus(new EditorStatus("", false, 0));
      }
    } catch (DocumentOperationException ex) {
      // A document operation failure shows its message, followed by the cause's message when there
      // is a cause.
      this.setStatus(new EditorStatus(messages.getString("Associate_schema")
          + " - " + messages.getString("Failed"), true, 2));
      ApplicationWorkspace.getInstance().showErrorMessage(
          ex.getMessage() +  (ex.getCause() == null ? "" : " - " + ex.getCause().getMessage()));
      return;
    } catch(Throwable t) {
      this.setStatus(new EditorStatus(messages.getString("Associate_schema")
          + " - " + messages.getString("Failed"), true, 2));
      ApplicationWorkspace.getInstance().showErrorMessage(t.getClass().getName()
          + " - " + t.getMessage(), messages.getString("Error"));
      return;
    } finally {
      // This order is kept on every path, including the early returns in the catch blocks: the
      // edit is closed first, then the semaphore is released.
      editSession.endEdit();
      this.getOperationInProgressSemaphore().release();
    }    
  }
  
  @Override
  public void associateStylesheet() {
    try {
      // Uses the same semaphore and timeout as associateSchema, so the two association operations
      // never run at the same time on this page.
      this.getOperationInProgressSemaphore().aquireWithTimeout(2000);
    } catch (SemaphoreTimeoutException e) {
      ApplicationWorkspace.getInstance().showErrorMessage(e);
      return;
    }

    this.setStatus(new EditorStatus(messages.getString("Associate_xslt_css_stylesheet")
        + " - " + messages.getString("In_progress")));

    try {
      // Here the edit is opened inside the outer try block and closed by the inner finally block.
      // The semaphore is released by the outer finally block, even when a failure happens before
      // beginEdit.
      EditSession editSession = controller.getEditSession();
      editSession.beginEdit();
      // The second argument is true for any content type other than "text/html".
      AssociateStylesheetDialog stylesheetDialog = new AssociateStylesheetDialog(
          gridComponent.getShell(), !this.parentEditor.getContentType().equals("text/html"));
      stylesheetDialog.setEditorLocation(this.parentEditor.getEditorLocation());
      StylesheetAssociationOperation op = new StylesheetAssociationOperation(stylesheetDialog);
      try {
        if (op.associate(this.getSystemID(), editSession, controller.getSelectionModel())) {
          this.setStatus(new EditorStatus(messages.getString("Associate_xslt_css_stylesheet")
              + " - " + messages.getString("Successfull"), true, 0));
        } else {
          this.setStatus(new EditorStatus("", false, 0));
        }
      } finally {
        editSession.endEdit();
      }
    } catch (StylesheetOperationException ex) {
      this.setStatus(new EditorStatus(messages.getString("Associate_xslt_css_stylesheet")
          + " - " + messages.getString("Failed"), true, 2));
      ApplicationWorkspace.getInstance().showErrorMessage(
          ex.getMessage() + (ex.getCause() == null ? "" : " - " + ex.getCause().getMessage()));
      return;
    } catch(Throwable t) {
      this.setStatus(new EditorStatus(messages.getString("Associate_xslt_css_stylesheet")
          + " - " + messages.getString("Failed"), true, 2));
      ApplicationWorkspace.getInstance().showErrorMessage(t.getClass().getName()
          + " - " + t.getMessage(), messages.getString("Error"));
      return;
    } finally {
      this.getOperationInProgressSemaphore().release();
    }
  }
  
  @Override
  public Context getContext() {
    // The completion context is computed from the controller's current selection, each time this
    // method is called.
    return GridContextUtil.getContext(controller);
  }

  @Override
  public void setCaretPositionAnchor(Anchor anchor) {
    // A null anchor leaves the selection unchanged.
    if(anchor == null) {
      // A null anchor should be ignored by the grid...
      return;
    }
    // Only XML anchors can be mapped to grid nodes. Other anchor types, and anchors that do not
    // resolve to a node, are ignored.
    if(anchor instanceof XMLAnchor) {
      ModelNode pos = GridAnchorUtil.toNode(controller, (XMLAnchor)anchor);
      if(pos != null) {
        controller.getSelectionModel().setSelection(new ModelNode[] {pos});
      }
    }
  }

  @Override
  public Anchor getCaretPositionAnchor() {
    // The anchor is built from the controller's current selection. This is the reverse of
    // setCaretPositionAnchor.
    return GridAnchorUtil.getCaretAnchor(controller);
  }
  
  @Override
  public String getPageID() {
    return "Grid";
  }

  @Override
  public String getTitleTag() {
    return "Grid";
  }
   
  @Override
  public DitaMapAction getCommonAction(String commandId) {
    // The map is filled on the first call only. The Print action is put after the registry's own
    // actions, so it replaces any PRINT entry from the registry. Every later call is a plain
    // lookup, and an unknown id returns null.
    if(commonActions.isEmpty()) {
      actionRegistry.fillCommonActions( commonActions );

      commonActions.put(ITextEditorActionConstants.PRINT, 
          new DitaMapAction("Print", "File") {
            /**
             * @see com.valtevik.editor.DitaMapAction#execute()
             */
            @Override
            public void execute() {
              gridComponent.print();
            }
          });
    }
    return commonActions.get(commandId);
  }

  @Override
  public DitaMapAction getPluggableAction( String commandId) {
    return null;
  }

  @Override
  public IFindReplaceTarget getFindReplaceTarget() {
    // A new target is created on each call, bound to this controller and this page.
    return new GridFindReplaceTarget(controller, this);
  }

  @Override
  public SpellCheckTextSourceFactory createSpellCheckTextSourceFactory() {
    return null;
  }

  @Override
  public void addDynamicContributions(IMenuManager menu, String menuId) {
    
  }

  @Override
  public void removeDynamicContributions() {
  }

  @Override
  protected void pageActivated() {
    // Activating the page reports character position 0, because the grid has no text caret.
    if (charListener != null) {
      charListener.charPositionChanged(0);
    }
  }
  
  @Override
  protected void pageDeactivated() {
  }

  @Override
  public boolean prettyPrintContentOnSwitch() {
    // The option is read fresh on each call, so a change to the setting applies at the next page
    // switch.
    Options options = Options.getInstance();
    return options.getBooleanProperty("grid.pretty.print.content");
  }

  /**
   * Together with endEditSession, this groups external changes into one undoable step. The two
   * calls must be paired.
   */
  @Override
  public void beginEditSession() {
    // Begin undoable operation(s)
    controller.getEditSession().beginEdit();
  }

  @Override
  public void endEditSession() {
    // End undoable operations
    controller.getEditSession().endEdit();
  }
  
  @Override
  public void setCurrentCharListener(CharPositionListener charListener) {
    this.charListener = charListener;
  }
  
  @Override
  public String getXpathExpresion(boolean forTopLevelDocument,
      int position) throws BadLocationException {
    // Only the first selected node is used. With no selection, or an empty one, a null node is
    // passed to XPathUtil.computeXPath.
    GridSelection selection = controller.getSelectionModel().getSelection();
    ModelNode selectedNode = null;
     if(selection != null 
         && selection.getNodes().length > 0) {
      selectedNode = selection.getNodes()[0];
    }
    return XPathUtil.computeXPath(
        selectedNode, forTopLevelDocument, position);
  }
  
  
  @Override
  @SuppressWarnings("unchecked")
  public ElementIterator getElementIterator() {
    GridElementIterator elementIterator = null;
    // Returns null when the controller, its edit session or its document is missing. Callers must
    // handle the null result.
    if(controller != null && controller.getEditSession() != null && controller.getEditSession().getDocument() != null) {
      elementIterator = new GridElementIterator(controller.getEditSession().getDocument(), getSystemID());
    }
    return elementIterator;
  }
  
  @Override
  protected String getGenericHelpPageID() {
    return "grid-mode-editor";
  }

  @Override
  public INavigationLocation createEmptyNavigationLocation() {
    return null;
  }

  @Override
  public INavigationLocation createNavigationLocation() {
    return null;
  }

  @Override
  public HostComponent getHostComponent() {
    return gridComponent;
  }
  
  /**
   * Reconfigures the read only aspect of the Grid Table Presentation on various 
   * conditions undependable on the controller.
   */
  public void reconfigureReadOnly() {
    // The grid's read-only flag is copied from the parent editor's current state. setDocument
    // calls this method after each document change.
    if (controller != null) {
      controller.setReadOnly(getParentEditor().isReadOnly());
    }
  }

  @Override
  public Object getExpansionModel() {
    // The expansion model is not supported here.
    return null;
  }

  @Override
  public void restoreExpansionModel(Object expansionModel) {
    // The expansion model is not supported here.
  }

  @Override
  public Object addAnnotation(
      DocumentPositionedInfo location, String type, boolean fullSeverity)
      throws BadLocationException {
    // Annotations are shown by selecting their location. The null return means no handle exists
    // that could later be removed.
    showLocation(location);
    return null;
  }

  @Override
  public void removeAllAnnotations(String type) {
    // The annotations are not supported on the Grid mode.
  }

  @Override
  public void removeAnnotation(Object annotation, String type) {
    // The annotations are not supported on the Grid mode.
  }
  
  @Override
  public WSEditorPage getPageAccess() {
    return pageAccess;
  }

  @Override
  public XmlOperationProcessor getXMLOperationProcessor() {
    //Not provided.
    return null;
  }
  
  @Override
  public void cancelCC() {
    // Hides an open completion window. The second flag is false here, unlike the true passed by
    // the scroll-bar listeners.
    if(ccHost != null){
      if(ccHost.isCompletionWindowVisible()){
        ccHost.hideCompletionWindow(true, false, true);
      }
    }
  }
  
  /**
   * Handler called when the user presses the corresponding shortcut 
   * for open element definition action a from the Grid mode.
   */
  public void openElementDefinition() {
    // Looks up the definition of the element in the current context and opens it. If no definition
    // is found, the element on top of the context stack is named in an error message. With no
    // context, no manager or no schema manager, nothing happens.
    Context context = GridContextUtil.getContext(controller);
    if (context != null) {
      // The cast assumes that the completion helper's manager is a GridContentCompletionManager.
      GridContentCompletionManager ccManager = (GridContentCompletionManager) (getCCManager());
      if (ccManager != null && ccManager.getSchemaManager() != null) {
        DocumentPositionedInfo elementDef = ccManager.getSchemaManager().findElementDefinition(context);
        if (elementDef != null) {
          ApplicationWorkspace.getInstance().openAndShowLocation(elementDef, true);
        } else {
          // The top of the element stack is the element in the current context. It is named in the
          // message, for example "<message> item." when its QName is item.
          Stack<ContextElement> elStack = context.getElementStack();
          if (elStack != null && !elStack.isEmpty()) {
            ContextElement ctxEl = elStack.peek();
            if (ctxEl != null) {
              StringBuilder sb = new StringBuilder();
              sb.append(messages.getString("Cannot_find_definition_for_element"));
              sb.append(" ").append(ctxEl.getQName()).append(".");
              ApplicationWorkspace.getInstance().showErrorMessage(sb.toString());
            }
          }
        }
      }
    }
  }

}
