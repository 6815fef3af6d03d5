/*
 * Hosts one DITA map inside the maps manager view as an SWT composite. The map's text is read,
 * parsed into a document tree held by an AuthorController, and shown either as a tree or as an
 * HTML rendering, with toolbars, a settings menu and a status label around it. openMap drives the
 * main path: it asks to save, lets workspace listeners veto, closes the current map, reads and
 * locks the new file, then loadContent parses it, resolves key references and restores the saved
 * tree expansion. getEditorLocation is derived from mapURL, which only loadContent sets, while
 * editedMapURL, the lock and contentHandler follow a successful openMap. The modified flag is
 * raised by document and highlight listeners, cleared on load and save, and pushed to the actions,
 * the title and the view through setModified. Part, focus, file-change and keys-change callbacks
 * keep the tree linked with the active editor, the file on disk and the current context map.
 */
package com.valtevik.editor.editors.dita;

import com.valtevik.content.DocumentContentHandler;
import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.EclipseImageUtilAccess;
import com.valtevik.editor.EclipsePluginWorkspace;
import com.valtevik.editor.EclipseUtilAccess;
import com.valtevik.editor.EclipseXmlUtilAccess;
import com.valtevik.editor.LockUtil;
import com.valtevik.editor.editors.EditorContainer;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorEditorPage;
import com.valtevik.editor.editors.author.FileChangeListener;
import com.valtevik.editor.editors.author.ToolTipPopup;
import com.valtevik.editor.editors.author.access.EditAccessImpl;
import com.valtevik.editor.editors.author.access.WorkspaceUtilAccessImpl;
import com.valtevik.editor.editors.dita.actions.DitaMapActionsManager;
import com.valtevik.editor.editors.dita.transform.DitaTransformationAssistant;
import com.valtevik.editor.editors.dita.maptree.DitaDropUtil;
import com.valtevik.editor.editors.dita.maptree.DitaMapTreeView;
import com.valtevik.editor.editors.dita.tree.TreeStateUtil;
import com.valtevik.editor.editors.xml.AbstractMultiPageXMLEditor;
import com.valtevik.editor.license.LicenseManager;
import com.valtevik.editor.swtutil.BrowserFactory;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.ContextMenuManager;
import com.valtevik.editor.swtutil.Icons;
import com.valtevik.editor.util.EditorUtil;
import com.valtevik.editor.view.DITAMapsManagerView;
import com.valtevik.editor.view.OxygenViewPart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.css.sac.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import ro.dalvetec.basic.io.IOUtil;
import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.basic.io.NonCloseableStringReader;
import ro.dalvetec.basic.io.ReaderInputStream;
import ro.dalvetec.basic.io.SystemIdProvider;
import ro.dalvetec.basic.util.Equaler;
import ro.dalvetec.basic.util.URLTimestampUtil;
import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.basic.xml.schema.ExternalDTDInfo;
import ro.dalvetec.contentcompletion.xml.extensibility.elements.CCConfigurationCache;
import ro.dalvetec.document.Descriptor;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.ecss.ProblemReporter;
import ro.dalvetec.ecss.XmlDocumentModel;
import ro.dalvetec.ecss.component.AuthorComponentProvider;
import ro.dalvetec.ecss.component.CSSInputSource;
import ro.dalvetec.ecss.component.ContentCompletionProvider;
import ro.dalvetec.ecss.component.EditingPolicy;
import ro.dalvetec.ecss.component.MapEditorComponent;
import ro.dalvetec.ecss.component.ReferencesManager;
import ro.dalvetec.ecss.component.ReferencesRefresher;
import ro.dalvetec.ecss.component.filters.AttributesDisplayFilterProvider;
import ro.dalvetec.ecss.component.filters.AttributesDisplayFilters;
import ro.dalvetec.ecss.component.resolvers.KeyrefAwareResolver;
import ro.dalvetec.ecss.component.resolvers.SwitchableReferenceResolver;
import ro.dalvetec.ecss.component.ui.maps.MapsManagerComponent;
import ro.dalvetec.ecss.component.ui.maps.MapsManagerSelection;
import ro.dalvetec.ecss.component.ui.maps.actions.ActionsTree;
import ro.dalvetec.ecss.component.ui.maps.actions.ActionsTreeProvider;
import ro.dalvetec.ecss.conditions.highlight.ConditionsAdapter;
import ro.dalvetec.ecss.conditions.highlight.ConditionsListener;
import ro.dalvetec.ecss.conditions.highlight.ConditionsManager;
import ro.dalvetec.ecss.contentcompletion.ContentCompletionManager;
import ro.dalvetec.ecss.controller.AuthorController;
import ro.dalvetec.ecss.css.StylesManager;
import ro.dalvetec.ecss.dita.DITAAccess;
import ro.dalvetec.ecss.dita.DITAHtmlRenderer;
import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.ecss.dita.KeyContextOptions;
import ro.dalvetec.ecss.dita.KeyDefinitionManagers;
import ro.dalvetec.ecss.dita.KeysResolvingSession;
import ro.dalvetec.ecss.dita.cache.parse.ParseCache;
import ro.dalvetec.ecss.dita.mapeditor.DITAMapEditorPage;
import ro.dalvetec.ecss.dita.mapeditor.DropHandlers;
import ro.dalvetec.ecss.dita.mapeditor.MapClipboardFragmentProcessor;
import ro.dalvetec.ecss.dita.mapeditor.MapEditorContext;
import ro.dalvetec.ecss.dita.mapeditor.NodeRendererCustomizers;
import ro.dalvetec.ecss.dita.mapeditor.ReferencedResourcesCollector;
import ro.dalvetec.ecss.dita.mapeditor.actions.MapReferencesInserter;
import ro.dalvetec.ecss.dita.mapeditor.state.TreeStateStore;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapTreeContentProvider;
import ro.dalvetec.ecss.dita.reference.keyref.KeyDefinitionManager;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dita.reference.keyref.KeyScopeContextUtil;
import ro.dalvetec.ecss.dita.reference.keyref.KeysChangeListener;
import ro.dalvetec.ecss.dita.reference.reltable.RelLink;
import ro.dalvetec.ecss.dom.DocumentListener;
import ro.dalvetec.ecss.dom.DocumentListenerAdapter;
import ro.dalvetec.ecss.dom.DocumentRoot;
import ro.dalvetec.ecss.dom.ElementImpl;
import ro.dalvetec.ecss.dom.NodeChangeEvent;
import ro.dalvetec.ecss.dom.NodesChangeEvent;
import ro.dalvetec.ecss.dom.StructureChangeEvent;
import ro.dalvetec.ecss.dom.builder.ContentProcessorFactory;
import ro.dalvetec.ecss.dom.builder.DocumentBuildException;
import ro.dalvetec.ecss.dom.builder.DocumentBuilder;
import ro.dalvetec.ecss.dom.builder.DocumentSerializer;
import ro.dalvetec.ecss.dom.builder.process.ContentProcessor;
import ro.dalvetec.ecss.extensions.AuthorAccessImpl;
import ro.dalvetec.ecss.extensions.DitaAuthorSchemaManager;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.ecss.extensions.api.AuthorAccessProvider;
import ro.dalvetec.ecss.extensions.api.AuthorReferenceResolver;
import ro.dalvetec.ecss.extensions.api.ClassPathResourcesAccess;
import ro.dalvetec.ecss.extensions.api.ExtensionsBundle;
import ro.dalvetec.ecss.extensions.api.access.AuthorEditorAccess;
import ro.dalvetec.ecss.extensions.api.access.UnsavedContentReferenceManager;
import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;
import ro.dalvetec.ecss.extensions.api.highlights.AuthorPersistentHighlight;
import ro.dalvetec.ecss.extensions.api.highlights.AuthorPersistentHighlightsListener;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.ApplicationAccess;
import ro.dalvetec.exml.editor.DocumentTypeDetector;
import ro.dalvetec.exml.editor.DocumentTypeSettings;
import ro.dalvetec.exml.editor.EditorStatus;
import ro.dalvetec.exml.editor.ErrorReporter;
import ro.dalvetec.exml.editor.HistoryManager;
import ro.dalvetec.exml.editor.LockManager;
import ro.dalvetec.exml.editor.ModifiedStatusHolder;
import ro.dalvetec.exml.editor.ProblemTabs;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.editor.xmleditor.DocumentModel;
import ro.dalvetec.exml.editor.xmleditor.EditorAssistant;
import ro.dalvetec.exml.editor.xmleditor.TransformationRunner;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved.UnsavedContentReferenceManagerImpl;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved.UnsavedContentSupport;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved.UnsavedContentUtil;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.unsaved.UnsavedContentUtilAccess;
import ro.dalvetec.exml.editor.xmleditor.prettyprint.PrettyPrintAnalyser;
import ro.dalvetec.exml.editor.xmleditor.prettyprint.PrettyPrintAnalyserProvider;
import ro.dalvetec.exml.editor.xmleditor.transform.TransformationAssistants;
import ro.dalvetec.exml.modules.dita.keys.context.RootMapResolver;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.plugin.lock.LockException;
import ro.dalvetec.exml.serialize.state.SerializationState;
import ro.dalvetec.exml.serialize.state.SerializationStates;
import ro.dalvetec.exml.workspace.api.PluginWorkspaceProvider;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.documenttype.DocumentTypeInformation;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.actions.ActionPerformedListener;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.actions.DITAMapActionsProvider;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.keys.EnumerationDefInfo;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.editor.validation.OperationInProgressException;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationProblemsFilter;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.dalvetec.exml.workspace.api.listeners.WSEditorListener;
import ro.dalvetec.exml.workspace.api.listeners.WSEditorPageChangedListener;
import ro.dalvetec.exml.workspace.api.node.customizer.XMLNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.impl.doctype.DocumentTypeInformationBuilder;
import ro.dalvetec.fsv.sharepoint.SharePointConnectionUtil;
import ro.dalvetec.fsv.sharepoint.SharePointFileInfo;
import ro.dalvetec.fsv.sharepoint.SharePointUtil;
import ro.dalvetec.fsv.sharepoint.webservice.usergroup.getcurrentuser.CurrentUserInfo;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.Translators;
import ro.dalvetec.options.PropertyChangeHandler;
import ro.dalvetec.ui.application.ScheduledTask;
import ro.dalvetec.ui.application.TaskScheduler;
import ro.dalvetec.ui.tree.state.TreeStateInfo;
import ro.dalvetec.util.Resource;
import ro.dalvetec.xml.encoding.EncodingDetector;

/**
 * Composite component displaying a DITA map in the Maps Manager view.<br><br>
 * 
 * Main component is a tree showing all resources within a DITA map and the hierarchical
 * relations between them.<br><br>
 * 
 * @see DitaMapTreeView
 */
public class DitaMapsManagerEditor extends Composite 
implements AuthorComponentProvider, SystemIdProvider, 
Descriptor, DITAMapsManagerEditorAccess, ActionsTreeProvider,
ClassPathResourcesAccess, WSEditor, AttributesDisplayFilterProvider, 
KeyDefinitionManager, PrettyPrintAnalyserProvider, KeysChangeListener, 
MapEditorContext, DITAMapActionsProvider, MapsManagerComponent,
ReferencesRefresher, MapEditorComponent {
	
	/**
   * Logging.
   */
  private static final Logger logger = LoggerFactory.getLogger(DitaMapsManagerEditor.class);
  
  /**
   * Translation resource.
   */
  protected static final Translator translator = Translators.getDefault();
	
  /**
   * History key for the opened DITA maps.
   */
	public static final String DITA_MAP_OPENED_FILE_HISTORY = "dita.map.opened.file.history";
	
  /**
   * Map Tree component.
   */
  private DitaMapTreeView mapTree;

  /**
   * Content model of the map.
   */
  private XmlDocumentModel xmlModel = new XmlDocumentModel(this);

  /**
   * Controller for DITA map tree.
   */
  private AuthorController controller = null;

  /**
   * The map associated with this editor.
   */
  private URL mapURL;
  
  /**
   * The current edited map.
   */
  private URL editedMapURL;

  /**
   * The lastTimeStamp of the loaded map.
   */
  long lastTimestamp=-1;
  
  /**
   * The actions manager.
   */
  private DitaMapActionsManager actionsManager;
  
  /**
   * Document model.
   */
  private DocumentModel documentModel;

  /**
   * Transformation assistant of the map.
   */
  private DitaTransformationAssistant transformationAssistant = new DitaTransformationAssistant(this);

  /**
   * Output status bar
   */
  private Label statusLabel;

  /**
   * Maps manager view
   */
  private DITAMapsManagerView mapsManagerView;

  /**
   * Notified when the modified state changes.
   */
  private ModifyStateListener modifyStateListener;

  /**
   * Layout switching between the tree and the HTML viewer.
   */
  private final StackLayout stackLayout = new StackLayout();

  /**
   * Shows HTML for XML structures.
   */
  private Browser browser;

  /** If the viewer shows html content. */
  private boolean showingHtml = false;
  /**
   * Set once this editor has added itself as a keys change listener on the current key definition
   * manager in openMap; unregisterMapListeners clears it, so openMap adds the listener again after
   * each unregister rather than twice.
   */
  private boolean keysListenerRegistered = false;

  /**
   * The extensions bundle.
   */
  private ExtensionsBundle extensionsBundle;

  /**
   * The DITA map editor page.
   */
  private DITAMapEditorPage mapPage;

  /**
   * DISPLAY Attribute filter list used in author.
   */
  private AttributesDisplayFilters attributesDisplayFilters = new AttributesDisplayFilters();

  /**
   * Resolver for key references.
   */
  private SwitchableReferenceResolver referenceResolver;

  /**
   * Context manager sub-component.
   */
  private ContextMapComposite contextComposite;

  /**
   * Settings popup menu for the maps manager.
   */
  private final MenuManager settingsMenuManager = new ContextMenuManager();

  /**
   * The filters used to validate documents.
   */
  private final List<ValidationProblemsFilter> validationProblemsFilters = new ArrayList<>(0);

  /**
   * DITA map item drop handlers.
   */
  private DropHandlers dropHandlers = new DropHandlers();

  /**
   * The listener to file changes.
   */
  private FileChangeListener fileChangeListener = new FileChangeListener() {

		/**
     * Notify when the file has changed.
     */
    @Override
    protected void fileChanged(URL fileLocation) {
      // Reacts to a change of the file behind the open map, but only while the composite is alive
      // and a map is loaded. A location with the same editor location key reloads in place, and
      // only when there are no unsaved edits. Any other location is treated as the open map having
      // been renamed to fileLocation.
      if (!DitaMapsManagerEditor.this.isDisposed()) {
        URL el = getEditorLocation();
        if (fileLocation != null && el != null) {
          // Locations are compared through URLUtil.getEditorLocationKey rather than by plain URL
          // equality, so two spellings of one file give the same key.
          if (Equaler.verifyEquals(URLUtil.getEditorLocationKey(fileLocation, true), URLUtil.getEditorLocationKey(el, true))) {
            // Same file. 
            if (!isModified()) {
              // Reload.
              try {
                // newLocation false wraps the reload in an update batch and keeps the undo
                // history; warnForModified is false because this branch only runs when the map is
                // unmodified.
                openMap(fileLocation, false, false);
              } catch (IOException e) {
                ApplicationAccess.getInstance().showErrorMessage(e.getMessage(), translator.getString("Error") , e);
              }
            }
          } else {
            // Opened file in map editor was renamed.
            boolean modifiedState = isModified();
            // Loading a new root clears the modified flag, so the flag captured just above is put
            // back in the finally block, whether the reopen at the new location succeeds or fails.
            try {
              openMap(fileLocation, false, true);
            } catch (IOException e) {
              ApplicationAccess.getInstance().showErrorMessage(e.getMessage(), translator.getString("Error") , e);
            } finally {
              setModified(modifiedState);
            }
          }
        }
      }
    }
  };


  /**
   * List of options listeners.
   */
  private List<PropertyChangeHandler> optionListeners = new ArrayList<>();

  /**
   * Conditional highlight listener.
   */
  private ConditionsListener conditionsListener;

  /**
   * Standard actions tool bar.
   */
  private ToolBar extendedToolBar;

  /**
   * Composite containing the context toolbar.
   */
  private Composite contextToolbarComposite;

  /**
   * Helper scheduler used for performing a single task in a background thread.
   */
  private static TaskScheduler linkScheduler = new TaskScheduler("Link With Editor", false);
  
  /**
   * Task linking the map with the active editor.
   */
  private ScheduledTask linkTask;
  /**
   * Node renderer customizers.
   */
  private final NodeRendererCustomizers nodeRendererCustomizers = new NodeRendererCustomizers();
	/**
	 * Assigned once in the constructor; each getAuthorAccess call on it builds a fresh
	 * AuthorAccessImpl through createAuthorAccess.
	 */
	private final AuthorAccessProvider authorAccessProvider;
	/**
	 * Stays null until setupReferenceResolvers finds a references manager that supports unsaved
	 * content; it is handed to the UnsavedContentUtil calls as it stands.
	 */
	private UnsavedContentSupport unsavedContentSupport;
	
	/**
	 * Popup used to show warning messages.
	 */
	private final ToolTipPopup toolTipPopup = new ToolTipPopup(getShell(), 3000);
	/**
	 * Reads and writes the map content.
	 */
	private DocumentContentHandler contentHandler;
	
	public static final int MODE_FIRST = 0;
	
	public static final int MODE_SECOND = 1;
  
  public static final int MODE_THIRD = 2;
	
	  /**
	   * The modified state of the map.
	   */
	  private boolean modified = false;
	  /**
	   * The editor listeners.
	   */
	  private List<WSEditorListener> editorListeners = new ArrayList<>();
	
	
  /**
   * <code>true</code> if the keys are out of sync with the current map.
   */
  protected boolean keysOutOfSync;
  /**
   * Last loading keys URL. This is the URL for which the keys loading was done.
   */
  private URL keysLoadURL;

  /**
   * Constructor.
   * 
   * @param parent
   *          The parent composite component.
   * @param mapsManagerView
   *          Instance of the map manager view.
   */
  public DitaMapsManagerEditor(final Composite parent, DITAMapsManagerView mapsManagerView) {
    // Builds the widgets top-down in a one-column grid: the extended toolbar, the context-map row,
    // a stacked area holding the browser and the tree, and a status label. It then wires the
    // controller, actions, document and highlight listeners, focus and part tracking, the dispose
    // cleanup and drop support. Field initializers such as toolTipPopup run after the super call,
    // so their getShell() already sees the parent.
    super(parent, SWT.NONE);
    this.mapsManagerView = mapsManagerView;
    // The view is told about every modified-state change from setModified, so it is assigned
    // before any listener created below can fire.
    modifyStateListener = mapsManagerView;
    GridLayout layout = new GridLayout(1, false);
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    layout.verticalSpacing=0;
    this.setLayout(layout);

    // Create the extended tool bar. 
    extendedToolBar = new ToolBar(this, SWT.NONE);
    GridData gridData = new GridData();
    // A hidden toolbar is also excluded from the grid so it leaves no empty row; the same option
    // key is written by the Show_extended_toolbar action.
    boolean visible = Options.getInstance().getBooleanProperty("dita.manager.extended.toolbar");
    gridData.exclude = !visible;
    extendedToolBar.setVisible(visible);
    extendedToolBar.setLayoutData(gridData);
    
     // Create the context tool bar. 
    contextToolbarComposite = new Composite(this, SWT.NONE);
    GridLayout contextLayout = new GridLayout(2, false);
    contextLayout.marginHeight = 0;
    contextLayout.marginWidth = 0;
    contextLayout.verticalSpacing=0;
    contextToolbarComposite.setLayout(contextLayout);
    GridData contextLayoutData = new GridData(SWT.FILL, SWT.NONE, true, false);
    contextToolbarComposite.setLayoutData(contextLayoutData);
    // Same pattern for the context row: its visibility and grid exclusion both follow the
    // show.context.map.toolbar option, which the Show_context_toolbar action writes.
    boolean contextVisible = Options.getInstance().getBooleanProperty("show.context.map.toolbar");
    contextToolbarComposite.setVisible(contextVisible);
    contextLayoutData.exclude = !contextVisible;
    contextToolbarComposite.setLayoutData(contextLayoutData);
    // The context map combo takes the first of the two columns; the second holds
    // surroundingToolBar, which the actions manager fills later.
    contextComposite = new ContextMapComposite(contextToolbarComposite, this, true, true);
    GridData contextData = new GridData(SWT.FILL, SWT.NONE, true, false);
    contextComposite.setLayoutData(contextData);
    // Updates the context combo when the keys.context option changes. Like every entry of
    // optionListeners, it is attached to Options only by openMap and detached by
    // unregisterMapListeners, so it is inactive until a map has been opened.
    optionListeners.add(new PropertyChangeHandler(new String[] {"keys.context"}) {
    	@Override
    	public void update() {
    		contextComposite.updateContext();
    	}
    });
    
    ToolBar surroundingToolBar = new ToolBar(contextToolbarComposite, SWT.FLAT | SWT.HORIZONTAL);
    surroundingToolBar.setLayoutData(new GridData());
    
    // The stacked area shows one child at a time; the document listener below picks the tree or
    // the browser as stackLayout.topControl on each new root.
    Composite treeDisplayComponent = ColorUtil.createComposite(this, 1, 0);
    stackLayout.marginHeight = 0;
    stackLayout.marginWidth = 0;
    treeDisplayComponent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    treeDisplayComponent.setLayout(stackLayout);
    // Show HTML toc
    browser= BrowserFactory.create(treeDisplayComponent, SWT.NONE);
    // Undo history size.
    int undoHistorySize = 50;
    // The undo depth starts at 50 and takes the platform text editor's undoHistorySize only when
    // that plugin is active and the key is stored in its preferences.
    IPreferenceStore ps = EditorsPlugin.getDefault() != null ? EditorsPlugin.getDefault().getPreferenceStore() : null;
    if (ps != null && ps.contains("undoHistorySize")) {
      undoHistorySize = ps.getInt("undoHistorySize");
    }
    // Created before the editor page and the controller, both of which receive it.
    documentModel = new DocumentModel(this);
    authorAccessProvider = new AuthorAccessProvider() {
      @Override
      public AuthorAccess getAuthorAccess() {
        return createAuthorAccess();
      }
    };
    AuthorEditorPage authorPage = new AuthorEditorPage(this, this, authorAccessProvider) {
    
      @Override
      /**
       * Returns first lineStart position.
       */
      protected int getFirstLineStartOffset() {
        // Reports the start offset of the first selected node plus one, or 0 when the tree returns
        // no selection; for example a first selected node starting at offset 120 gives 121.
        AuthorNode[] nl = mapTree.getSelectedNodes(true);
        return nl != null ? nl[0].getStartOffset() + 1 :  0;
      }
    };
    // The content completion provider builds a new ContentCompletionManager over documentModel on
    // every request instead of keeping one.
    controller = new AuthorController(xmlModel,
            undoHistorySize, null, new ContentCompletionProvider() {
              @Override
              public ContentCompletionManager getCCManager() {
                return new ContentCompletionManager(documentModel);
              }
    }, this, authorPage, true, null, documentModel);
    
    // Lets the controller process clipboard fragments pasted into the map tree through a processor
    // bound to this editor.
    controller.addClipboardFragmentProcessor(new MapClipboardFragmentProcessor(this));
    
    // Tree structure manager.
    mapTree = new DitaMapTreeView(treeDisplayComponent, this, documentModel, dropHandlers, nodeRendererCustomizers);
    final Tree tree = mapTree.getTreeViewer().getTree();
    // F2 triggers rename on key release, and only when exactly one tree item is selected.
    // actionsManager is assigned a few steps later, but the listener only runs on key events after
    // construction ends.
    tree.addKeyListener(new KeyListener() {
      
      @Override
      public void keyReleased(KeyEvent e) {
        // F2 key
        if (e.keyCode == SWT.F2) {
          // Just one selected.
          if (tree.getSelectionCount() == 1) {
            actionsManager.getRenameAction().perform();
          }
        }
      }
      
      @Override
      public void keyPressed(KeyEvent e) {
      }
    });

    // Must exist before createToolbarActions, which registers the settings action on it; the two
    // toolbars are then filled from it and the enabled states computed once.
    actionsManager = new DitaMapActionsManager(controller, this, this, attributesDisplayFilters);
    createToolbarActions();
    ToolBarManager toolbarManager = new ToolBarManager(extendedToolBar);
    actionsManager.fillExtendedToolBar(toolbarManager);
    ToolBarManager contextToolbarManager = new ToolBarManager(surroundingToolBar);
    actionsManager.fillContextToolBar(contextToolbarManager);
    actionsManager.updateActions();

    // Refreshes the actions for the current context map whenever the condition highlighting
    // changes; openMap attaches it to ConditionsManager and unregisterMapListeners detaches it.
    conditionsListener = new ConditionsAdapter() {
      @Override
      public void conditionsChanged() {
        actionsManager.updateForMap(DitaMapContext.getCurrentMapURL());
      }
    };

    // If user modifies the tree with D&D or moves/typing a conditional value
    // for a resource the map is marked as modified.
    controller.addAuthorPersistentHighlightListener(new AuthorPersistentHighlightsListener() {
      @Override
      public void highlightUpdated(AuthorPersistentHighlight authorPersistentHighlight) {
        setModified(true);
      }
      
      @Override
      public void highlightRemoved(AuthorPersistentHighlight authorPersistentHighlight) {
        setModified(true);
      }
      
      @Override
      public void highlightAdded(AuthorPersistentHighlight authorPersistentHighlight) {
        setModified(true);
      }
      
      @Override
      public void highlightsChanged() {
      }
    });
    
    // Most structural edits raise the modified flag. nodesRemoved and stylesChanged leave it
    // unchanged, documentChanged clears it because a newly loaded root matches the file, and
    // editHappened raises it only for undoable edits, through syncExec.
    controller.addDocumentListener(new DocumentListener() {
		
	
		@Override
		public void nodesInserted(NodesChangeEvent nodeInserted) {
			setModified(true);
		}
		
		@Override
		public void nodesRemoved(NodesChangeEvent nodeRemoved) {
		}
		
		@Override
		public void documentChanged(DocumentRoot oldRoot, DocumentRoot newRoot) {
			setModified(false);
		}
		
		@Override
		public void documentModified() {
			setModified(true);
		}
		
		@Override
		public void elementModified(ElementImpl element) {
			setModified(true);
		}
		
		@Override
		public void nodeMoved(NodeChangeEvent nodeMoved) {
			setModified(true);
		}
		
		@Override
		public void editHappened(boolean undoable) {
			if (undoable) {
			  ColorUtil.syncExec(new Runnable() {
          @Override
          public void run() {
            setModified(true);					
          }
        });
			}
		}
		
		@Override
		public void nodeChanged(NodeChangeEvent parent) {
			setModified(true);
		}
		
		@Override
		public void stylesChanged(StylesManager oldStyles, StylesManager newStyles) {
		}
		
		@Override
		public void structureChanged(StructureChangeEvent change) {
			setModified(true);
		}
	});
    
    // Switch between the tree and the HTML viewer when the document changes.
    controller.addDocumentListener(new DocumentListenerAdapter() {
      @Override
      public void documentChanged(DocumentRoot oldRoot,DocumentRoot newRoot) {
        String shareInfo = null;
        boolean isCheckoutEnabled = false;
        // A root with children shows the tree. An empty root shows its HTML rendering, and a null
        // root shows an empty page (nothing without a browser on the platform). SharePoint checkout
        // info is read only for the tree case and is reset otherwise.
        if (newRoot != null) {
          // The child count comes from the tree's content model for the new root, so a root with
          // no displayable children switches the area to the HTML rendering.
          if (mapTree.getContentModel().getChildCount(newRoot) > 0) {
            stackLayout.topControl = tree;
            showingHtml  = false;
            if (mapTree.isSharePointEnabled()) {
              SharePointFileInfo fileInfo = SharePointUtil.getFileInfo(newRoot.getXMLBaseURL());
              if (fileInfo != null) {
                isCheckoutEnabled = fileInfo.isCheckedOut();
                shareInfo = fileInfo.getCheckoutInfo();
              }
            }
          } else {
            String html = DITAHtmlRenderer.toHTML(newRoot,false);
            if (html != null && browser != null) {
              browser.setText(html);
            }
            stackLayout.topControl = browser;
            showingHtml = true;
          }
        } else {
          if (browser != null) {
            browser.setText("<html><body></body></html>");
          }
          stackLayout.topControl = browser;
        }
        mapTree.setCheckedOutTo(shareInfo);
        mapTree.setCheckedOut(isCheckoutEnabled);
        // StackLayout only shows the new topControl after its parent is laid out again, so without
        // this call the previous child would stay visible.
        treeDisplayComponent.layout();
      }
    });
    
    UnsavedContentUtil.resume(unsavedContentSupport);
   
    // Initialize error reporter for reporting the content fragment parsing problems.
    xmlModel.setProblemReporter(new ProblemReporter() {
      @Override
      public void report(final int problemIndex, final DocumentPositionedInfo dpi) {
    	  ColorUtil.asyncExec(new Runnable() {
          @Override
          public void run() {
            dpi.setMessage(XmlDocumentModel.getProblemTypeName(problemIndex) + ":" + dpi.getMessage());
            ApplicationAccess.getInstance().addProblemResult(
              translator.getString("Author"),
              dpi,
              ProblemTabs.AUTHOR, true, false);
          }
        });
      }
    });

    // Feedback section
    statusLabel = new Label(this, SWT.LEFT | SWT.BORDER);
    // The status label is the last grid row and shows the file name set by updateTitle, with its
    // tooltip carrying the full location.
    statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
    tree.addFocusListener(new FocusAdapter() {
    
      @Override
      public void focusLost(FocusEvent event) {
    	  // Losing tree focus hides a warning popup that is still showing, so it does not stay
    	  // over other parts.
    	  if (toolTipPopup.isShowing()) {
    		  toolTipPopup.hide();
    	  }
      }
    
      @Override
      public void focusGained(FocusEvent event) {
        // On focus the read-only state is refreshed and the file timestamp compared with the one
        // recorded at the last load or save. A difference with a map open reloads it, silently
        // when unmodified and after a confirmation when there are edits, and finally keys out of
        // sync with the context map are reloaded.
        updateReadOnly(mapURL);
        if (URLTimestampUtil.getTimeStamp(mapURL).longValue() != lastTimestamp) {
          if (getEditorLocation() != null) {
            // The new timestamp is recorded before asking, so declining the reload is not asked
            // again on later focus events until the file changes once more.
            updateTimestamp();
            String msg = translator.getString("File_changed_on_file_system")
                + "\n"
                + translator.getString("Do_you_want_to_reload_and_lose_changes");
            boolean ignoreChanges = !isModified();
            if (!ignoreChanges) {
              // Ask user what to do.
              ignoreChanges = ColorUtil.showConfirmation(
                  ColorUtil.getActiveShell(),
                  translator.getString("File_changed")
                      + " - "
                      + URLUtil.extractFileName(getEditorLocation()),
                  msg);
            }
            if (ignoreChanges) {
              try {
                // Reloads the same location with newLocation false, so the undo history is kept
                // and the load runs inside an update batch.
                openMap(getEditorLocation(), false, false);
              } catch (IOException e) {
                ApplicationAccess.getInstance().showErrorMessage(e.getMessage(), translator.getString("Error") , e);
              }
            }
          }
        }
        refreshKeysIfNeeded();
      }

      
    });

    // Without a running workbench window there is no part service, and linking with editors,
    // tracking of the maps manager view and the file change listener are then never installed.
    IWorkbenchWindow win = Workbench.getInstance() != null ? Workbench.getInstance().getActiveWorkbenchWindow() : null;
    final IPartService partService = win != null ? win.getPartService() : null;
    // Every part event schedules linking with the part that is active now, read from the part
    // service, not with the part named in the event.
    IPartListener partListener = new IPartListener() {
    
      @Override
      public void partOpened(IWorkbenchPart part) {
        scheduleLinkWithEditor(partService.getActivePart());
      }
    
      @Override
      public void partDeactivated(IWorkbenchPart part) {
        scheduleLinkWithEditor(partService.getActivePart());
      }
    
      @Override
      public void partClosed(IWorkbenchPart part) {
        scheduleLinkWithEditor(partService.getActivePart());
      }
    
      @Override
      public void partBroughtToTop(IWorkbenchPart part) {
        scheduleLinkWithEditor(partService.getActivePart());
      }
    
      @Override
      public void partActivated(IWorkbenchPart part) {
        scheduleLinkWithEditor(partService.getActivePart());
      }
    };
    // Refreshes the context composite when the DITA_Maps_Manager view part opens or closes; the
    // other part events are ignored.
    IPartListener mapsManagerViewListener = new IPartListener() {

      @Override
      public void partOpened(IWorkbenchPart part) {
        if (part instanceof OxygenViewPart 
                && "DITA_Maps_Manager".equals(((OxygenViewPart) part).getViewPartID())) {
          contextComposite.refresh();
        }
      }

      @Override
      public void partDeactivated(IWorkbenchPart part) {

      }

      @Override
      public void partClosed(IWorkbenchPart part) {
        if (part instanceof OxygenViewPart 
                && "DITA_Maps_Manager".equals(((OxygenViewPart) part).getViewPartID())) {
          contextComposite.refresh();
        }
      }

      @Override
      public void partBroughtToTop(IWorkbenchPart part) {

      }

      @Override
      public void partActivated(IWorkbenchPart part) {

      }

    };
    if (partService != null) {
      partService.addPartListener(partListener);
      partService.addPartListener(mapsManagerViewListener);
      fileChangeListener.install(partService);
    }

    // Remove/add transformation scenarios registered by extensions.
    TransformationAssistants.getInstance().add(transformationAssistant.getTransformationAssistant());
    // On dispose the transformation assistant and all part and file listeners are removed and the
    // map is closed through doClose(true), so the last edited map is remembered and the lock
    // released.
    this.addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e)
      {
        TransformationAssistants.getInstance().remove(transformationAssistant.getTransformationAssistant());
        if (partService != null) {
          partService.removePartListener(partListener);
          partService.removePartListener(mapsManagerViewListener);
          fileChangeListener.uninstall(partService);
        }
        doClose(true);
      }
    });

    // Handles drag and drop.
    DropTarget dropTarget = new DropTarget(this, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK);
    Transfer[] supportedTransfers = new Transfer[] {
        LocalSelectionTransfer.getTransfer(),
        FileTransfer.getInstance() };
    dropTarget.setTransfer(supportedTransfers);
    dropTarget.addDropListener(new DropTargetAdapter() {
      @Override
      public void dropAccept(DropTargetEvent event) {
      }

      @Override
      public void drop(DropTargetEvent dropEvent) {
        List<URL> droppedURLs = DitaDropUtil.getDroppedURLs(dropEvent);
        if (droppedURLs.isEmpty()){
          dropEvent.detail = DND.DROP_NONE;
        } else {
          dropEvent.detail = DND.DROP_COPY;
          try {
            openMap(droppedURLs.get(0), true);
          } catch (IOException e) {
            ApplicationAccess.getInstance().showErrorMessage(e.getMessage(), translator.getString("Error") , e);
          }
        }
      }
    });

  }
  
  /**
   * Create the needed toolbar actions. 
   */
	private void createToolbarActions() {
		// Builds the four toggles of the settings menu and the Settings toolbar action that shows
		// it. Each toggle writes its option and then updates the widget or refreshes the tree, and
		// each starts checked from the stored option value.
		final DitaMapAction showExtendedToolbar = new DitaMapAction("Show_extended_toolbar", "DITA_Maps_Manager") {
    	  @Override
    	  protected void perform() {
    	    // Toggle visibility
    	     Options.getInstance().setBooleanProperty("dita.manager.extended.toolbar", isChecked());
          // The option, the visibility and the grid exclusion all follow isChecked(), so they stay
          // consistent, and layout() is needed for the grid to take the new exclusion into
          // account.
          extendedToolBar.setVisible(this.isChecked());
          ((GridData) extendedToolBar.getLayoutData()).exclude = !this.isChecked();
          DitaMapsManagerEditor.this.layout();
    	  }
    	};
    	showExtendedToolbar.setChecked(Options.getInstance().getBooleanProperty("dita.manager.extended.toolbar"));
    	
    	final DitaMapAction showContextToolbar = new DitaMapAction("Show_context_toolbar", "DITA_Maps_Manager") {
        @Override
        protected void perform() {
          // Toggle visibility
           Options.getInstance().setBooleanProperty("show.context.map.toolbar", isChecked());
           contextToolbarComposite.setVisible(this.isChecked());
           ((GridData) contextToolbarComposite.getLayoutData()).exclude = !this.isChecked();
           DitaMapsManagerEditor.this.layout();
        }
      };
      showContextToolbar.setChecked(Options.getInstance().getBooleanProperty("show.context.map.toolbar"));
    	
    	final DitaMapAction showTopicTitles = new DitaMapAction("Show_topic_titles_toolbar", "DITA_Maps_Manager") {
    	  @Override
    	  protected void perform() {
        // Toggle visibility
    	    Options.getInstance().setBooleanProperty("dita.manager.show.topic.titles", isChecked());
    	    // Refresh the tree.
        mapTree.getTreeViewer().refresh();
    	  }
    	  
      @Override
      public boolean isEnabled() {
        // Topic titles and key values come from the keys context, so both toggles are disabled
        // while that context has no map URL.
        return mapTree.getKeysContext().getMapURL() != null;
      }
    	};
    	showTopicTitles.setChecked(Options.getInstance().getBooleanProperty("dita.manager.show.topic.titles"));

    	final DitaMapAction showKeyValues = new DitaMapAction("Show_key_reference_values", "DITA_Maps_Manager") {
    	  @Override
    	  protected void perform() {
        // Toggle visibility
    	    Options.getInstance().setBooleanProperty("show.key.names.for.key.references", isChecked());
    	    // Refresh the tree.
          mapTree.getTreeViewer().refresh();
    	  }
    	  
      @Override
      public boolean isEnabled() {
        return mapTree.getKeysContext().getMapURL() != null;
      }
    	};
    	showKeyValues.setChecked(Options.getInstance().getBooleanProperty("show.key.names.for.key.references"));
    	
      settingsMenuManager.addMenuListener(new IMenuListener() {
    	  @Override
    	  public void menuAboutToShow(IMenuManager manager) {
    	    // The menu is emptied and refilled each time it opens, so its items appear once each
    	    // and in a fixed order.
    	    manager.removeAll();
    	    manager.add(showExtendedToolbar);
    	    manager.add(showContextToolbar);
    	    manager.add(new Separator());
    	    manager.add(showTopicTitles);
    	    manager.add(showKeyValues);
    	  }
    	});
    	// A click on the toolbar item drops the settings menu down from the item's toolbar; events
    	// from any other widget, or a null event, do nothing, and perform is left empty because
    	// the work is done in performWithEvent.
    	DitaMapAction miSettings = new DitaMapAction("Settings", "DITA_Maps", Icons.SETTINGS) {
    	  @Override
    	  public void performWithEvent(final Event event) {
    	    if (event != null) {
    	      if (event.widget instanceof ToolItem) {
    	        ToolItem settingsTI = (ToolItem) event.widget;
    	        Menu menu = getMenuCreator().getMenu(settingsTI.getParent());
    	        menu.setVisible(true);
    	      }
    	    }
    	  }
    	  
    	  @Override
    	  protected void perform() {
    	  }
    	};
    	// The creator disposes the menu it made last before building a new one from
    	// settingsMenuManager, so at most one of its menus exists at a time; getMenu(Menu) returns
    	// null, so no submenu is offered.
    	miSettings.setMenuCreator(new IMenuCreator() {
    	  private Menu menu = null;
    
    	  @Override
    	  public Menu getMenu(Menu parent) {
    	    return null;
    	  }
    	  
    	  @Override
    	  public Menu getMenu(Control parent) {
    	    dispose();
    	    menu = settingsMenuManager.createContextMenu(parent);
    	    return menu;
    	  }
    	  
    	  @Override
    	  public void dispose() {
    	    if (menu != null) {
    	      menu.dispose();
    	    }
    	  }
    	});
    	actionsManager.addSettingsAction(miSettings);
	}
  
  /**
   * Open arbitrary URLs into the dita map tree.
   * 
   * @param url The URL to open.
   */
  public void openMapUrl(final URL url) {
    // Wraps the single URL in a list and goes through openMapUrls.
    openMapUrls(Arrays.asList(url));
  }

  /**
   * Open arbitrary URLs into the dita map tree.
   * 
   * @param urls The URLs to open.
   */
  public void openMapUrls(final List<URL> urls) {
    // Inserts references to the given URLs into the current map tree rather than opening them as
    // maps, and runs through syncExec. With an author access the insertion goes through
    // UnsavedContentUtil, which also receives the modified flag; otherwise MapReferencesInserter
    // inserts directly into the tree.
    ColorUtil.syncExec(new Runnable() {
      @Override
      public void run() {
        AuthorAccess authorAccess = authorAccessProvider.getAuthorAccess();
        if (authorAccess != null) {
          UnsavedContentUtil.insertReferences(mapTree, unsavedContentSupport, isModified(), authorAccess, urls); 
        } else {
          MapReferencesInserter.insertReferences(mapTree, urls);
        }
      }
    });
  }
  
  /**
   * Link the Map View selection with the current editor.
   * 
   * @param part The current editor part.
   */
  private void scheduleLinkWithEditor(final IWorkbenchPart part) {
    // Debounces part events: a pending link task is cancelled and a new one queued with a delay of
    // 400 on the scheduler, so a burst of events normally ends in a single link with the last
    // part. linkScheduler is static, so every instance shares it.
    if (linkTask != null) {
      linkTask.cancel();
    }
    linkTask = new ScheduledTask() {
      @Override
      protected void execute() {
        ColorUtil.syncExec(new Runnable() {
          @Override
          public void run() {
            linkMapToEditor(part);
          }
        });
      }
    };

    linkScheduler.schedule(linkTask, 400);
  }
	
  /**
   * Link the map defined in the xml editor with the local Map View. 
   * 
   * @param part The xml editor.
   */
  private void linkMapToEditor(IWorkbenchPart part) {
    // Acts only for editor parts of type IOxygenBaseEditor and only when the link option is on. It
    // selects the map node that references the editor's file and then writes into that editor's
    // query parameters the reference's start offset and the encoded system ID of the document
    // owning it. For example a reference starting at offset 342 stores "342" under
    // KeyscopeContextOffset.
    if (part instanceof IOxygenBaseEditor && Options.getInstance().getBooleanProperty("link.dita.map.with.editor.option")) {
      IOxygenBaseEditor oxyEditor = (IOxygenBaseEditor) part;
      URL editorLocation = oxyEditor.getEditorLocation();
      DitaMapTreeView ownMapTree = getMapTree();
      
      if (editorLocation != null) {
        // Find the nearest reference to the current map.
        KeyScopeContextUtil.Context ctx = null;
        if (oxyEditor instanceof EditorContainer) {
          // The key scope context is rebuilt from the editor's own query parameters and passed to
          // selectTopicNode together with the location.
          ctx = KeyScopeContextUtil.fromQueryParams(((EditorContainer) oxyEditor).getCustomQueryParams());
        }
        AuthorNode ownReference = ownMapTree.selectTopicNode(editorLocation, ctx);
        
        if (ownReference != null && oxyEditor instanceof EditorContainer)  {
          // Get the offset of the map reference of current document and the system ID.
          EditorContainer xmlEditor = (EditorContainer) oxyEditor;
          Map<String, String> queryParams = xmlEditor.getCustomQueryParams();
          // An editor without query parameters gets a new map, so the two keys can always be
          // written before the map is set back on the editor.
          if (queryParams == null) {
            queryParams = new HashMap<String, String>();
          }
          queryParams.put("KeyscopeContextOffset", String.valueOf(ownReference.getStartOffset()));
          queryParams.put("KeyscopeContextMapURL", 
              URLUtil.encodeURIComponent(ownReference.getOwnerDocument().getSystemID()));
          xmlEditor.setCustomQueryParams(queryParams);
        
        }
      }
    }
  }
  
  /**
   * Get the action manager of this editor. 
   * 
   * @return the action manager.
   */
  public DitaMapActionsManager getActionsManager() {
    return actionsManager;
  }

  /**
   * This method is invoked when the current open map is closed.
   */
  public void releaseMapResources() {
    // A full unregister, which also drops the WSEditor listeners added by API clients.
    unregisterMapListeners(true);
  }
  
  /**
   * Unregister the listeners when a map is closed.
   * 
   * @param clearListeners Remove the listeners.
   */
  public void unregisterMapListeners(boolean clearListeners) {
    // If the reference mgr has been initialized remove it.
    KeyDefinitionManager keysManager = KeyDefinitionManagers.getCurrent();
    // Removes this editor from the key definition manager that is current at call time.
    if(keysManager != null){
      keysManager.removeKeysChangeListener(this);
      keysListenerRegistered = false;
    }
    // Remove Options preferences' listeners.
    for (PropertyChangeHandler l : optionListeners) {
      Options.getInstance().removePropertyListener(l);
    }
    // Remove conditional highlight listener.
    if (conditionsListener != null) {
    	ConditionsManager.getInstance().removeListener(conditionsListener);
    }
    
    // openMap passes true only when no map stayed open after loading, so listeners survive
    // switching from one map to another.
    if (clearListeners) {
      editorListeners.clear();
    }
  }

  /**
   * Tab was closed.
   * 
   * @return If the file was closed.
   */
  public boolean closeEditor() {
    // Closes while keeping the remembered last edited map for the next start.
    return doClose(true);
  }
  
  /**
   * Tab was closed, also clearing the remembered last edited map.
   * 
   * @return If the file was closed.
   */
  public boolean closeKeepingLocation() {
    // Passes false, so after resetLocation stores the last edited map URL the option is set back
    // to null.
    return doClose(false);
  }
  
  /**
   * Tab was closed.
   * 
   * @param rememberLastEdited <code>false</code> to forget the last edited map.
   * 
   * @return If the file was closed.
   */
  private boolean doClose(boolean rememberLastEdited) {
    // Asks every WSEditorChangeListener whether the map may close and stops at the first refusal.
    // A listener that throws is logged and does not veto, because canClose keeps the value left by
    // the listener before it.
    boolean canClose = true;
    URL editorLocation = getEditorLocation();
    if (editorLocation != null && PluginWorkspaceProvider.getPluginWorkspace() instanceof EclipsePluginWorkspace) {
      List<WSEditorChangeListener> listeners = ((EclipsePluginWorkspace) PluginWorkspaceProvider.getPluginWorkspace()).getEditorChangeListeners();
      for(int i=0; i < listeners.size(); i++){
        try {
          canClose = listeners.get(i).editorAboutToBeClosed(editorLocation);
          if (!canClose) {
            break;
          }
        } catch(Exception e){
          logger.error(e.toString(), e);
        }
      }
    }
    // When closing is allowed: the tree expansion is saved for editedMapURL, the lock released,
    // the document cleared, listeners told deactivated and then closed, map listeners removed and
    // the context map reset. editorLocation was read at the start, before resetLocation clears
    // mapURL, so the notifications still carry the closed map's URL.
    if (canClose) {
      if (editedMapURL != null) {
        // Save map state.
        if (mapTree != null && mapTree.getTreeViewer() != null && mapTree.getContentModel() != null) {
          try {
            // The saved state is stored per map URL in TreeStateStore, and loadContent reapplies
            // it the next time the same URL is opened; a failure here is only logged so closing
            // goes on.
            TreeStateInfo tsi = TreeStateUtil.saveState(
                editedMapURL, mapTree.getTreeViewer(), mapTree.getContentModel());
            TreeStateStore.getInstance().save(tsi);
          } catch (Exception e) {
            logger.warn("Unexpected exception when save DITA MAP tree state: " + e, e);
          }
        }

        // Release the lock.
        URL lockURL = LockUtil.getLockURL(editedMapURL);
        if (lockURL != null) {
          // The lock stays when a validation editor has the same file open, since that editor is
          // still using it.
          if (!isValidationEditorOpen(lockURL)) {
            LockManager.getInstance().unlock(lockURL, ApplicationAccess.getInstance());
          }
        }
        editedMapURL = null;
      }
      resetLocation();
      if (!rememberLastEdited) {
        // Forget the last edited map.
        Options.getInstance().setURLProperty("eclipse.last.edited.dita.map.url", null);
      }
      if (editorLocation != null && PluginWorkspaceProvider.getPluginWorkspace() instanceof EclipsePluginWorkspace) {
        List<WSEditorChangeListener> listeners = ((EclipsePluginWorkspace) PluginWorkspaceProvider.getPluginWorkspace()).getEditorChangeListeners();
        for(int i=0; i < listeners.size(); i++){
          listeners.get(i).editorDeactivated(editorLocation);
        }
        for(int i=0; i < listeners.size(); i++){
          listeners.get(i).editorClosed(editorLocation);
        }
      }
      releaseMapResources();
      DitaMapContext.setCurrentMapURL(null);
      contextComposite.refresh();
    }
    return canClose;
  }
  
  /**
   * Check if a validation editor is opened for the given document.
   * 
   * @param lockURL The document URL.
   * @return <code>true</code> if a validation editor is opened.
   */
  private static boolean isValidationEditorOpen(final URL lockURL) {
    // True when EditorUtil finds a validation editor for the given URL; used around both locking
    // and unlocking.
    return EditorUtil.getInstance().findValidationEditor(lockURL) != null;
  }


  /**
   * Invoked to load content to Maps Manager Editor Page.
   * 
   * @param u
   *          The editor location.
   * @param reader
   *          The content reader.
   * @throws java.io.IOException
   */
  private void loadContent(final URL u, final Reader reader) throws IOException {
    // Parses the map text for u and installs it as the controller's document. The work runs inside
    // a Runnable passed to syncExec, which cannot throw checked exceptions, so an IOException is
    // stored in loadFailure and rethrown after syncExec returns. mapContentChanged is true only
    // when u equals the URL already held in mapURL.
    boolean mapContentChanged = Equaler.verifyEquals(mapURL, u);
    final IOException[] loadFailure = new IOException[1];
    
    final Runnable load = new Runnable() {
      @Override
      public void run() {
        try {
          // Unsaved-content tracking is suspended for the whole load and resumed at the end of the
          // runnable, so building the document is not recorded as unsaved edits.
          UnsavedContentUtil.suspend(unsavedContentSupport);
          if(u != null) {
            // Ensure that we have a non closeable reader for the xml document.
            Reader readerToUse = reader;
            // A reader without mark support is wrapped in a BufferedReader, then read fully into a
            // string. The same content object is handed to the detector's descriptor and later to
            // DocumentBuilder.build.
            if(!readerToUse.markSupported()){
              readerToUse = new BufferedReader(reader);
            }
            final NonCloseableStringReader content = 
                new NonCloseableStringReader(IOUtil.read(readerToUse));
            DocumentTypeDetector detector = new DocumentTypeDetector();
            detector.setDescriptor(new Descriptor() {
              @Override
              public URL getEditorLocation() {
                return u;
              }
              @Override
              public String getContentType() {
                return "text/xml";
              }
              @Override
              public NonCloseableReader createReader() {
                return content;
              }
            });
            
            // The detected settings supply the extensions bundle, which feeds the node renderer
            // customizers here and the reference resolvers through loadBundle and
            // setupReferenceResolvers.
            DocumentTypeSettings settings = detector.detect();
            
            ExtensionsBundle bundle = settings.getExtensionsBundle();
            // Listeners for authorMode.nodeRender support.
            nodeRendererCustomizers.clearCustomizers();
            if(bundle != null) {
              XMLNodeRendererCustomizer authorNodeRendererCustomizer = bundle.createXMLNodeCustomizer();
              if(authorNodeRendererCustomizer != null) {
                // Put the author customizer.
                nodeRendererCustomizers.addCustomizer(authorNodeRendererCustomizer);
              }
            }
            
            // The Author problem list is cleared before parsing, so only problems of this load
            // remain visible.
            ApplicationAccess.getInstance().updateProblemResults(translator.getString("Author"), (List<DocumentPositionedInfo>) null, ProblemTabs.AUTHOR);
            
            loadBundle(settings);
            
            // A keys resolving session is opened only when the API keys manager is present, and
            // the finally block below ends it on the same condition.
            boolean hasAPIKeysManager = DITAAccess.hasAPIKeysManager();
            try {
              if (hasAPIKeysManager) {
                KeysResolvingSession.begin();
              }
    
    
              // Resolvers are set up only after loadBundle has stored the new bundle, because
              // setupReferenceResolvers reads extensionsBundle.
              ExternalDTDInfo edtdinfo = DocumentModel.getExternalDTDInfo(settings);
    
              // Initialize a key resolver for the referred resources.
              setupReferenceResolvers(u);
    
              // Prepare the optimized serialization states for the XML parser.
              boolean shouldNormalizeLoading =
                  Options.getInstance().getBooleanProperty(
                      "author.schema.aware.normalize.format.elements");
              // With the normalize option on, the content processor gets a serialization state
              // built from the detection info; with it off the processor gets null.
              ContentProcessor optimizedContentProcess = 
                  ContentProcessorFactory.create(shouldNormalizeLoading
                      ? (SerializationState) SerializationStates.getInstance()
                          .createState(u, detector.getDetectionInfo(), settings) 
                      : null);
              
              // Builds the tree with the built-in maps manager stylesheet as the only CSS source;
              // a DocumentBuildException from here is reported by showLoadError below instead of
              // being rethrown.
              DocumentRoot nodeRoot = DocumentBuilder.build(
                  content,
                  u.toString(),
                  new CSSInputSource[] {
                      new CSSInputSource(new InputSource(
                          Resource
                              .getResource(
                                  "/builtin/simpleDITAMapsManager.css")
                                  .toString()), (byte) 0)
                  },
                  xmlModel, null, null, 
                  null, null, null, edtdinfo, optimizedContentProcess, true, true);
              
              // The old root is captured before setDocument replaces it, so the replacement event
              // can carry both roots.
              DocumentRoot oldRoot = getController().getDocument();
              
              // From this point getEditorLocation returns u. When the build above fails, mapURL is
              // not updated.
              mapURL = u;
              mapTree.setRefreshAll(mapContentChanged);
              // Tree updates are suppressed while the document is swapped and its keys loaded; the
              // outer finally turns suppression off again so a failure cannot leave the tree
              // frozen.
              mapTree.setSuppressUpdates(true);
              controller.setDocument(nodeRoot);
              // Update the key reference resolver.
              loadKeys(u, nodeRoot, false);
              updateReadOnly(u);
              mapTree.setSuppressUpdates(false);
              controller.fireDocumentReplaced(oldRoot, nodeRoot);
              documentModel.documentLoaded();
    
              // Recorded after loading, so the focus check compares the file against the time of
              // this load.
              updateTimestamp();
              // Apply the expanded states.
              TreeStateInfo tsi = TreeStateStore.getInstance().get(u);
              if (tsi != null && mapTree.getTreeViewer() != null && mapTree.getContentModel() != null) {
                TreeStateUtil.restoreState(tsi, mapTree.getTreeViewer(), mapTree
                    .getContentModel());
              }

              HistoryManager history = HistoryManager.getInstance();
              // Every successful build adds the URL to the opened-file history that
              // getOpenedFileHistory reads.
              history.addEntry(DITA_MAP_OPENED_FILE_HISTORY, u.toExternalForm());
            } catch (DocumentBuildException ex) {
              // The build failure is shown in the Author problems tab and not rethrown, so openMap
              // still counts the open as done although mapURL was not updated.
              showLoadError(ex, u);
            } finally {
              if (hasAPIKeysManager) {
                KeysResolvingSession.end();
              }
            }
          }
        } catch (IOException | SAXException e) {
          // Parse exception.
          if(logger.isDebugEnabled()) {
            logger.debug(e.toString(), e);
          }
          // Read and parse errors are wrapped into an IOException whose message begins with
          // "Cannot parse document: ", which is rethrown after syncExec returns.
          loadFailure[0] = new IOException("Cannot parse document: " + e.getMessage(), e);
        } finally {
          mapTree.setSuppressUpdates(false);
          try {
            // The original reader is closed in every case; a failure to close replaces any failure
            // recorded earlier.
            reader.close();
          } catch (IOException e) {
            loadFailure[0] = e;
          }
        }
        // The actions manager is told the document loaded even after a failed load, and
        // unsaved-content tracking resumes in both cases.
        actionsManager.documentLoaded();
        
        UnsavedContentUtil.resume(unsavedContentSupport);
      }
    };
    
    // The load runs through syncExec, and the stored failure is checked only after it returns.
    ColorUtil.syncExec(load);

    if (loadFailure[0] != null) {
      throw loadFailure[0];
    }
  }

  @Override
  public boolean setFocus() {
    // Focus is passed on to the tree control when the viewer and control exist; without them the
    // composite's own focus is kept and true is returned.
    super.setFocus();
    if (mapTree != null) {
      if (mapTree.getTreeViewer() != null) {
        if (mapTree.getTreeViewer().getControl() != null) {
          return mapTree.getTreeViewer().getControl().setFocus();
        }
      }
    }

    return true;
  }


  @Override
  public Object getHost() {
    return this;
  }

  @Override
  public AuthorAccess getAuthorAccess() {
    return authorAccessProvider.getAuthorAccess();
  }

  @Override
  public String getSystemId() {
    // Derived from mapURL alone, so it is null whenever no map is loaded.
    return mapURL == null ? null : mapURL.toString();
  }
  
  /**
   * Gets the controller.
   * @return The controller.
   */
  @Override
  public AuthorController getController() {
    return controller;
  }


  /**
   * Show load error, located in the file that failed at the parser's line and column when known.
   * 
   * @param ex The fail reason.
   * @param u The file that failed.
   */
  private void showLoadError(DocumentBuildException ex, URL u) {
    String reason = ex.getMessage();
    int line = 1;
    int column = 1;
    for (Throwable t = ex; t != null; t = t.getCause()) {
      if (t instanceof SAXParseException) {
        reason = t.getMessage();
        line = ((SAXParseException) t).getLineNumber();
        column = ((SAXParseException) t).getColumnNumber();
      }
    }
    ApplicationAccess.getInstance().addProblemResult(translator.getString("Author"),
        new DocumentPositionedInfo
        (1, reason, 
                u.toString(), line, column),
                ProblemTabs.AUTHOR,
                true, false);
  }

  /**
   * Get the document  structure tree view.
   * 
   * @return The map structure tree view.
   */
  public DitaMapTreeView getMapTree() {
    return mapTree;
  }

  /**
   * Get editor's document model.
   * 
   * @return Document model.
   */
  public DocumentModel getDocumentModel() {
    return documentModel;
  }

  /**
   * Creates a reader over the serialized map.
   * @return By default returns an empty reader.
   */
  @Override
  public NonCloseableReader createReader() {
    // Serializes the current document with this editor's pretty print analyser each time it is
    // called; with no map or no root the reader is empty. saveContent and createContentInputStream
    // both read from it.
    NonCloseableReader sr = new NonCloseableStringReader("");
    if (getSystemId() != null) {
      DocumentRoot root = controller.getDocument();
      if (root != null) {
        sr = DocumentSerializer.serialize(root, PrettyPrintAnalyser.create(this), true, false);
      }
    }
    return sr;
  }

  @Override
  public String getContentType() {
    return "text/xml";
  }

  /**
   * Get the content descriptor.
   * 
   * @return The content descriptor.
   */
  @Override
  public URL getEditorLocation() {
    // Rebuilds a URL from the system ID on every call; a malformed ID is logged and null returned,
    // so callers treat it as no map loaded.
    URL url = null;
    String sysId = getSystemId();
    if (sysId != null) {
      try {
        url = new URL(sysId);
      } catch (MalformedURLException e) {
        logger.error(e.toString(), e);
      }
    }
    return url;
  }

  /**
   * Gets the assistant for the view.
   * @return - The assistant for the view.
   */
  public EditorAssistant getAssistant() {
    return transformationAssistant;
  }

  /**
   * Open another DITA map into the existing editor.
   * 
   * @param u The map URL..
   * @param warnForModified If the user should be warned when the map is
   * modified.
   * 
   * @throws IOException If something bad happened.
   */
  @Override
  public void openMap(URL u, boolean warnForModified) throws IOException {
    // Opening through this overload counts as a new location, so the undo history is discarded
    // after a successful load.
    openMap(u, warnForModified, true);
  }
  
  /**
   * Open another DITA map into the existing editor.
   * 
   * @param u The map URL..
   * @param warnForModified If the user should be warned when the map is
   * modified.
   * @param newLocation <code>true</code> if it's a new location.
   * 
   * @throws IOException If something bad happened.
   */
	public void openMap(URL u, boolean warnForModified, boolean newLocation) throws IOException {
		// Switches the editor to the map at u. In order it asks to save, lets listeners veto,
		// closes the current map, reads and locks the file, loads it and then notifies opened,
		// selected and activated. Whatever happened, the context composite is refreshed and the
		// map listeners are registered again at the end.
		Object rule = null;
		boolean canChangeLocation = true;
		// When the user cancels the save prompt nothing is opened, but the code after the try
		// still refreshes the context and registers the listeners again.
		if (warnForModified) {
			canChangeLocation = confirmSaveBeforeOpen(true, false);
		}
		try {
			if (!newLocation) {
				// A reload in place batches the updates and endUpdate in the finally block
				// balances it, even when loading throws.
				controller.getUpdateSupport().beginUpdate();
			}

			// The first listener that vetoes stops the veto loop, and a listener that throws is
			// logged without vetoing. The about-to-be-opened notification then goes to every
			// listener, whether or not the veto loop cleared canChangeLocation.
			if (canChangeLocation && PluginWorkspaceProvider.getPluginWorkspace() instanceof EclipsePluginWorkspace) {
				List<WSEditorChangeListener> listeners = ((EclipsePluginWorkspace) PluginWorkspaceProvider
				        .getPluginWorkspace()).getEditorChangeListeners();
				// Notify URL About To Be Open Veto
				for (int i = 0; i < listeners.size(); i++) {
					try {
						if (!listeners.get(i).editorAboutToBeOpenedVeto(u)) {
							canChangeLocation = false;
							break;
						}
					} catch (Exception e) {
						logger.error(e.toString(), e);
					}
				}
				// Notify URL About To Be Open
				for (int i = 0; i < listeners.size(); i++) {
					try {
						listeners.get(i).editorAboutToBeOpened(u);
					} catch (Exception e) {
						logger.error(e.toString(), e);
					}
				}
			}

			// The current map is closed only once the new one may be opened; a listener that
			// vetoes the close keeps it, and the new map is not loaded.
			if (canChangeLocation && getEditorLocation() != null) {
				canChangeLocation = doClose(true);
			}

			if (canChangeLocation) {
				// Read the content.
				DocumentContentHandler c = new DocumentContentHandler(u.toString(), "text/xml", false, false) {
					@Override
					protected void connectionOpened(URLConnection connection) {
						applyProcessingFlag(SharePointConnectionUtil.isSharePointConnection(connection));
					}
				};
				// A read failure propagates out of openMap after the previous map has already been
				// closed.
				StringReader reader = new StringReader(c.readContent());
				if (mapTree.isSharePointEnabled()) {
					// We have a SharePoint file.
					setCurrentUser(SharePointUtil.getCurrentUser(u));
				}

				boolean load = false;
				// The file is locked unless a validation editor already has it open; a lock
				// failure only shows a warning and loading goes on.
				URL fileLock = LockUtil.getLockURL(u);

				if (fileLock != null) {
				  try {
				    if (!isValidationEditorOpen(fileLock)) {
				      LockManager.getInstance().lock(fileLock);
				    }
	        } catch (LockException ex) {
	          ApplicationAccess.getInstance().showWarningMessage(ex.getOpenErrorMessage(true), (String) null);
	        }
				}

				try {
					// Only here are editedMapURL and contentHandler replaced. When loading throws,
					// the finally block releases the lock and clears editedMapURL, and the
					// exception skips the notifications below.
					loadContent(URLUtil.correct(u), reader);
					if (newLocation) {
						// It's a new location, so clear the Undo manager.
						controller.getUndoManager().discardAllEdits();
					}
					// File lock is OK.
					this.editedMapURL = u;
					load = true;
          contentHandler = c;
          // A file that did not build as a map leaves no map open, so it is no context map.
          if (getEditorLocation() != null) {
            DitaMapContext.setCurrentMapURL(u);
          }
          
        } finally {
					if (!load) {
						this.editedMapURL = null;
						if (fileLock != null) {
							LockManager.getInstance().unlock(fileLock, ApplicationAccess.getInstance());
						}
					}
				}
				// Opened, selected and activated are sent in three passes, each to every listener
				// before the next; exceptions from these calls are not caught.
				if (PluginWorkspaceProvider.getPluginWorkspace() instanceof EclipsePluginWorkspace) {
					List<WSEditorChangeListener> listeners = ((EclipsePluginWorkspace) PluginWorkspaceProvider
					        .getPluginWorkspace()).getEditorChangeListeners();
					// Call the editorOpened scripts.
					for (int i = 0; i < listeners.size(); i++) {
						listeners.get(i).editorOpened(u);
					}

					// Notify Editor Location Changed
					for (int i = 0; i < listeners.size(); i++) {
						listeners.get(i).editorSelected(u);
					}

					// Notify Editor Activated
					for (int i = 0; i < listeners.size(); i++) {
						listeners.get(i).editorActivated(u);
					}
				}
			}

		} finally {
			if (!newLocation) {
				controller.getUpdateSupport().endUpdate();
			}
		}

		// Runs after every attempt, including cancelled ones, so the context row reflects the
		// state after the open.
		contextComposite.refresh();

		// Remove the previous listener and add the current listener for
		// conditional highlighting.
		KeyDefinitionManager keysManager = KeyDefinitionManagers.getCurrent();
		// When no map stayed open, the WSEditor listeners are dropped together with the others.
		boolean clearListeners = getEditorLocation() == null;
		unregisterMapListeners(clearListeners);

		// The keys listener goes to the manager that is current now; the flag was reset by the
		// unregister call above when such a manager exists.
		if (!keysListenerRegistered && keysManager != null){
			keysManager.addKeysChangeListener(this);
			keysListenerRegistered = true;
		}
		// The conditions and option listeners were just removed, so adding them here leaves each
		// registered once.
		ConditionsManager.getInstance().addListener(conditionsListener);
		for (PropertyChangeHandler l : optionListeners) {
			Options.getInstance().addPropertyListener(l);
		}
	}

  /**
   * Confirms if the document should be saved before opening another document.
   * 
   * @param askForConfirm <code>true</code> if the user should be asked for
   * confirmation before any save operation.
   * @param isClosing <code>true</code> if the document will be closed.
   * 
   * @return <code>true</code> if the location can be changed.
   */
  public boolean confirmSaveBeforeOpen(boolean askForConfirm, boolean isClosing) {
    // Only a modified map that is actually loaded can block the change; in every other case the
    // location may change.
    boolean canChangeLocation = true;
    if (isModified() && getEditorLocation() != null) {
      int resp = askSaveChanges(askForConfirm, isClosing, false);
      // 0 saves before continuing and 2 (cancel or a dismissed dialog) blocks the change. Any other
      // value continues without saving.
      if (resp == 0) {
        try {
          saveContent();
        } catch (IOException ex) {
          // A failed save asks whether to continue when prompting is allowed; without prompting
          // the error is reported and the change goes ahead.
          if (askForConfirm) {
            if (!ColorUtil.showQuestion(getShell(),translator.getString("Error"), 
                translator.getString("Cant_save_the_file") + ":" + ex.getMessage()
                    + "\n" + translator.getString("Continue_anyway") + "?"
                        )) {
              canChangeLocation = false;
            }
          } else {
            ErrorReporter.report(ex);
          }
        }
      } else if (resp == 2) {
        canChangeLocation = false;
      }
    }
    return canChangeLocation;
  }
  /**
   * Ask the user to save changes, if the map is modified. 
   *
   * @param askForConfirm     <code>true</code> if the user should be asked for
   *                          confirmation before any save operation.
   * @param isClosing         <code>true</code> if the document will be closed.
   * @param hasSaveOnly       <code>true</code> if the dialog offers Yes/No choices.
   *
   * @return The option selected by the user.
   */
  public int askSaveChanges(boolean askForConfirm, boolean isClosing, 
      boolean hasSaveOnly) {
    // Without a prompt the result is 1 when hasSaveOnly is set and 2 otherwise. The dialog index
    // is normalized: a dismissed dialog (-1) becomes 2, and with the two-button Ok/Cancel set,
    // Cancel at index 1 also becomes 2. For example a user pressing Cancel on that set gets 2,
    // which confirmSaveBeforeOpen treats as blocking.
    int opt = hasSaveOnly ? 1 : 2;
    if (isModified() && getEditorLocation() != null) {
      // If the file is modified, we first have to ask the user if he wants to 
      // save changes..
      opt = ColorUtil.showOptionDialog(
          translator.getString("File_Save"), 
          MessageDialog.QUESTION,
          isClosing
              ? translator.getString("Map_modified_warning")
                  + "\n " + translator.getString("Do_you_want_to_save")
                  : translator.getString("File_Save")
                      + " "
                      + URLUtil.getDescription(getEditorLocation()) + "?",
        askForConfirm
            ? hasSaveOnly
                ? new String[] {translator.getString("Yes"), translator.getString("No"),
                    translator.getString("Cancel")}
                : new String[] {translator.getString("Ok"), translator.getString("Cancel")}
            : hasSaveOnly
                ? new String[] {translator.getString("Yes"), translator.getString("No")}
                : new String[] {translator.getString("Ok")});
      if (opt == -1) {
        opt = 2;
      } else if (opt == 1 && !hasSaveOnly) {
        opt = 2;
      }
    }
    return opt;
  }

  /**
   * Check to see if the content of an existing document has been changed but
   * not saved yet.
   * 
   * @return <code>true</code> if document was modified.
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * Save content.
   * 
   * @throws IOException If the content could not be written.
   */
  public void saveContent() throws IOException {
    // Saves only a modified map with a content handler and only when the license allows saving.
    // Any listener vetoing aborts the whole save quietly. The serialized text is written through
    // the handler, the flag cleared and the timestamp refreshed so the focus check does not treat
    // this write as an outside change; listeners are then told, unsaved references synchronized
    // and one open editor reverted.
    if (isModified() && contentHandler != null) {
      if (LicenseManager.getInstance().isSaveAllowed()) {
        if (editorListeners != null) {
          for(int i = 0; i < editorListeners.size(); i++){
            if (!editorListeners.get(i).editorAboutToBeSavedVeto(0)) {
              return;
            }
          }
        }
        
        String content = IOUtil.read(createReader());
        contentHandler.writeContent(content);
        setModified(false);
        updateTimestamp();
        if (editorListeners != null) {
          for(int i = 0; i < editorListeners.size(); i++){
            editorListeners.get(i).editorSaved(0);
          }
        }
        if (mapPage != null) {
          UnsavedContentReferenceManager referenceManager = mapPage
              .getUnsavedContentReferenceManager();
          if (referenceManager instanceof UnsavedContentReferenceManagerImpl) {
            ((UnsavedContentReferenceManagerImpl) referenceManager).synchronize(new ModifiedStatusHolder() {
              @Override
              public void setModifiedStatus(int modifiedStatus) {
                // The holder encodes modified as 1 and unmodified as 0, and the new status is
                // applied later through invokeLater.
                ApplicationAccess.getInstance().invokeLater(() -> setModified(modifiedStatus == 1));
              }
              @Override
              public int getModifiedStatus() {
                return isModified() ? 1 : 0;
              }
            }, this::runWithTreeState);
          }
        }
        
        revertOpenEditors();
      }
    }
  }

  /**
   * Revert the first unmodified editor opened for the saved map.
   */
  private void revertOpenEditors() {
    // Looks through every page of the active window for a multi-page XML editor on the same
    // location and reverts only the first unmodified one, so it shows the saved text. Modified
    // editors are skipped and the search goes on; the file change listener is disabled during the
    // revert so this editor does not react to it.
    IWorkbenchWindow activeWorkbenchWindow = Workbench.getInstance() != null ? Workbench.getInstance().getActiveWorkbenchWindow() : null;
    if (activeWorkbenchWindow != null) {
      IWorkbenchPage[] pages = activeWorkbenchWindow.getPages();
      if (pages != null) {
        for (int i = 0; i < pages.length; i++) {
          IWorkbenchPage page = pages[i];

          IEditorReference[] openEditors = page.getEditorReferences();
          if (openEditors != null) {
            for (int j = 0; j < openEditors.length; j++) {
              IEditorReference editorReference = openEditors[j];
              IEditorPart editorPart = editorReference.getEditor(false);
              if (editorPart instanceof AbstractMultiPageXMLEditor) {
                AbstractMultiPageXMLEditor textEditor = (AbstractMultiPageXMLEditor) editorPart;
                if (Equaler.verifyEquals(textEditor.getEditorLocation(), this.getEditorLocation())) {
                  // Current editor.
                  if (!textEditor.isModified()) {
                    // Revert.
                    try {
                      fileChangeListener.setEnabled(false);
                      textEditor.revert(false);
                    } finally {
                      fileChangeListener.setEnabled(true);
                    }

                    // Done.
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Sets the modified status of the view.
   * 
   * @param isModified Modified status.
   */
  public void setModified(boolean isModified) {
    // Raising or clearing the flag always refreshes the actions, the title and the view; clearing
    // it also marks the unsaved-content state as saved. actionsManager is dereferenced here, which
    // the listeners calling this method rely on being assigned in the constructor.
    this.modified = isModified;
    actionsManager.updateActions();
    updateTitle();
    modifyStateListener.modifyStateChanged();
    if(isModified == false) {
      UnsavedContentUtil.markSaved(unsavedContentSupport);
    }
  }
  
  /**
   * Sets the status of the maps manager view.
   * 
   * @param status Current status.
   */
  public void setStatusFrom(EditorStatus status) {
    mapsManagerView.setStatus(status);
  }

  /**
   * Update the file name label and its tooltip.
   */
  private void updateTitle() {
    // The title is the decoded file name, prefixed with "*" while modified, so guide.ditamap with
    // edits shows "*guide.ditamap". The tooltip carries the full location with passwords filtered
    // out; with no map both are emptied.
    String title = "";
    if (getEditorLocation() != null) {
      String fileName = URLUtil
          .uncorrect(URLUtil.extractFileName(getEditorLocation()));
      
      if (fileName != null) {
        if (isModified()) {
          // Put a * at the beginning of the name.
          fileName = "*" + fileName;
        }
      }
      title = fileName;
      statusLabel.setToolTipText(URLUtil.filterPasswords(URLUtil.uncorrect(getEditorLocation().toString())));
    } else {
      statusLabel.setToolTipText("");
    }
    statusLabel.setText(title);
  }
  
  /**
   * Update the last timestamp of the map.
   */
  private void updateTimestamp() {
    // Reads the timestamp of the current location; the focus listener compares against this value.
    lastTimestamp = URLTimestampUtil.getTimeStamp(getEditorLocation());
  }


  /**
   * Reset all the data related to the loaded  document.
   */
  private void resetLocation() {
    // Acts only while a map is loaded. The location is stored as the last edited map before mapURL
    // is cleared, then the document is set to null and the replacement fired, which switches the
    // display to the empty page.
    if (getEditorLocation() != null) {
      // Store last edited map info.
      Options.getInstance().setURLProperty("eclipse.last.edited.dita.map.url", getEditorLocation());
      mapURL = null;
      
      DocumentRoot oldRoot = controller.getDocument();
      controller.setDocument(null);
      controller.fireDocumentReplaced(oldRoot, null);
      updateTitle();
      setModified(false);

      // Reset the selection.
      mapTree.getTreeViewer().setSelection(null);

    }
  }


  /**
   * Update the readOnly status.
   * 
   * @param url Current URL to be checked.
   */
  private void updateReadOnly(URL url) {
    // Read-only follows URLUtil.isReadOnly for the URL and is skipped before the controller exists
    // or without a URL.
    if (controller != null && url != null) {
      boolean readOnly = URLUtil.isReadOnly(url);
      controller.setURLReadOnly(readOnly);
    }
  }



  /**
   * Answers the question: Is Html viewer being used in the maps manager?
   *
   * @return true / false
   */
  public boolean isShowingHtml() {
    return showingHtml;
  }

  /**
   * Sets up the reference resolvers and the map editor page using the extensions bundle.
   *
   * @param url The current URL.
   */
  private void setupReferenceResolvers(URL url) {
    // Builds the references manager, the reference resolver chain and the map editor page from the
    // current extensions bundle; with no bundle nothing here changes. The resolver from the bundle
    // is wrapped in KeyrefAwareResolver when the URL supports it and then in a
    // SwitchableReferenceResolver, which loadKeys switches between passes.
    if (extensionsBundle != null) {
      // Initialize a key resolver for the referred resources.
      referenceResolver = null;
      final AuthorAccessImpl authorAccess = createAuthorAccess();
      ReferencesManager rm = new ReferencesManager(xmlModel, authorAccess) {
        @Override
        public boolean isInMapsManager() {
          return true;
        }
        
        @Override
        public EditingPolicy getEditingPolicy() {
          // Both policy answers read their options on every call, so option changes apply without
          // reloading the map.
          return new EditingPolicy() {
            @Override
            public boolean isRestrictedToLocalFiles() {
              // Source restrictions.
              return Options.getInstance().getBooleanProperty(
                    "restrict.editing.referred.content.to.local.files.in.dita.maps.manager");
            }
            
            @Override
            public boolean isEditingResolvedContentAllowed() {
              // Target editing.
              return Options.getInstance().getBooleanProperty(
                    "edit.resolved.referred.content.in.dita.maps.manager");
            }
          };
        }
      };

      final AuthorReferenceResolver wrapperResolver = extensionsBundle
          .createAuthorReferenceResolver();
      if(wrapperResolver != null) {
        AuthorReferenceResolver toUse = wrapperResolver;
        if(KeyrefAwareResolver.isSupported(url)){
          // Use a wrapper resolver which allows to switch the resolving on and off.
          toUse = new KeyrefAwareResolver(wrapperResolver, authorAccess);
        }
        referenceResolver = new SwitchableReferenceResolver(
            toUse);
        rm.setReferenceResolver(referenceResolver);
      }
      controller.setReferencesManager(rm);

      // Exposes the tree to API clients. Drop handlers and node renderer customizers added through
      // it go into this editor's own lists, and customizer changes mark the tree for a full
      // refresh that is queued through asyncExec after a disposal check.
      mapPage = new DITAMapEditorPage(mapTree,
          authorAccess, this, mapTree.getTreeViewer(), this, this, this) {
        @Override
        public void addDropHandler(DITAMapTreeDropHandler handler) {
          dropHandlers.addDropHandler(handler);
        }

        @Override
        public void removeDropHandler(DITAMapTreeDropHandler handler) {
          dropHandlers.removeDropHandler(handler);
        }
        
        @Override
        public WSEditor getParentEditor(){
          return DitaMapsManagerEditor.this;
        }
        
        @Override
        public void requestFocus(){
          DitaMapsManagerEditor.this.setFocus();
        }
        
        @Override
        public boolean hasFocus(){
          if (mapTree != null) {
            if (mapTree.getTreeViewer() != null) {
              if (mapTree.getTreeViewer().getControl() != null) {
                return mapTree.getTreeViewer().getControl().isFocusControl();
              }
            }
          }
          
          return false;
        }
        
        @Override
        public void addNodeRendererCustomizer(DITAMapNodeRendererCustomizer customizer) {
          nodeRendererCustomizers.addCustomizer(customizer);
          mapTree.setRefreshAll(true);
          
          ColorUtil.asyncExec(new Runnable() {
            @Override
            public void run() {
              if(!mapTree.getTreeViewer().getTree().isDisposed()) {
                // Rerender all
                mapTree.getTreeViewer().refresh();
              }
            }
          });
        }
        
        @Override
        public void removeNodeRendererCustomizer(DITAMapNodeRendererCustomizer customizer) {
          nodeRendererCustomizers.removeCustomizer(customizer);
          mapTree.setRefreshAll(true);
          
          ColorUtil.asyncExec(new Runnable() {
            @Override
            public void run() {
              if(!mapTree.getTreeViewer().getTree().isDisposed()) {
                // Rerender all
                mapTree.getTreeViewer().refresh();
              }
            }
          });
        }
        
        /**
         * Gets the current unsaved content reference manager from the author editor access.
         */
        @Override
        public UnsavedContentReferenceManager getUnsavedContentReferenceManager() {
          // Returns null when the author access has no editor access.
          UnsavedContentReferenceManager manager = null;
          AuthorEditorAccess authorEditorAccess = authorAccess.getEditorAccess();
          if(authorEditorAccess != null) {
            manager = authorEditorAccess.getUnsavedContentReferenceManager();
          }
          return manager;
        }

        @Override
        public URL[] getCurrentSelectedURLs(boolean includeReferredResources, boolean includeNestedMaps) {
          return getSelectedUrls(includeReferredResources, includeNestedMaps);
        }
      };
      
      // Unsaved content support exists only when the references manager supports it, and its
      // suppliers hand out the controller and this editor on request.
      if (rm.isUnsavedContentSupported()) {
        unsavedContentSupport = new UnsavedContentSupport(
            () -> controller,
            () -> {
              return this;
            });
      }
    }
  }

  /**
   * Create an AuthorAccess implementation. 
   * 
   * @return The implementation.
   */
  private AuthorAccessImpl createAuthorAccess() {
    // Builds a new access object on every call, bound to the controller and a DITA schema manager.
    // The edit manager receives unsaved-content utilities only when unsavedContentSupport exists
    // at call time, so an access created before setupReferenceResolvers runs lacks them.
    EditAccessImpl editManager = new EditAccessImpl(
            null, null, null, null, null, null, null, null, null);
    AuthorAccessImpl authorAccess = new AuthorAccessImpl(
        null, null, 
        new WorkspaceUtilAccessImpl(EclipseUtilAccess.getInstance(), 
        EclipseXmlUtilAccess.getInstance(),
        EclipseImageUtilAccess.getInstance()), editManager, 
        new DitaAuthorSchemaManager(this), this);
    authorAccess.setController(controller);
    
    if (unsavedContentSupport != null) {
      final UnsavedContentUtilAccess authorUtilAccess = new UnsavedContentUtilAccess(unsavedContentSupport, 
          getDocumentModel(), authorAccess, null);
      editManager.setUtilAccess(authorUtilAccess);
    }
    
    return authorAccess;
  }

  /**
   * Computes the resources referenced in the map.
   * 
   * @param shouldIncludeNestedMaps If nested maps should be included.
   * 
   * @return The referenced URLs.
   */
  public Collection<URL> getReferencedUrls(boolean shouldIncludeNestedMaps) {
    // Collects over the whole map, since no selection is passed, and returns only the URLs of the
    // collected resources.
    Map<URL, ?> referred = ReferencedResourcesCollector.collect(
        getEditorLocation(), (MapTreeContentProvider) mapTree.getContentModel(),
        null, true, shouldIncludeNestedMaps, true);

    return referred.keySet();
  }

  /**
   * Loads the new bundle of extensions.
   *
   * @param options the detected document type settings
   */
  private void loadBundle(DocumentTypeSettings options) {
    // A null settings object leaves the bundle null, which makes setupReferenceResolvers skip its
    // work.
    extensionsBundle = null;
    if (options != null) {
      extensionsBundle = options.getExtensionsBundle();
    }
  }

  /**
   * Gets the DITA map tree.
   * <p>
   * <strong>ATTENTION:</strong> Same as {@link #getMapTree()}.
   * @return the tree.
   */
  public ActionsTree getAuthorActionsTree() {
    return mapTree;
  }

  /**
   * Get the associated class path resources.
   * 
   * @return The class path resources.
   */
  @Override
  public URL[] getClassPathResources() {
    // Returns null unless the bundle also gives class path resources.
    return extensionsBundle instanceof ClassPathResourcesAccess ? ((ClassPathResourcesAccess) extensionsBundle).getClassPathResources() : null;
  }

  @Override
  public void addEditorListener(WSEditorListener listener) {
    editorListeners.add(listener);
  }
  
  public WSEditorListener[] getEditorListeners() {
    // Returns a snapshot array, so callers can add or remove listeners while iterating over it.
    return editorListeners.toArray(new WSEditorListener[0]);
  }
  
  public void addPageChangedListener(WSEditorPageChangedListener listener) {

  }

  @Override
  public void addValidationProblemsFilter(ValidationProblemsFilter filter) {
    // getValidationProblemsFilters returns this same list, so callers see filters added here and
    // can change the list.
    validationProblemsFilters.add(filter);
  }

  @Override
  public void changePage(String pageID) {

  }

  @Override
  public WSEditorPage getCurrentPage() {
    // Null until a load with an extensions bundle has created the map page.
    return mapPage;
  }
  
  @Override
  public String getCurrentPageID() {
    return "DITA_Maps_Manager";
  }
  
  @Override
  public void removeEditorListener(WSEditorListener listener) {
    editorListeners.remove(listener);
  }
  
  public void removePageChangedListener(WSEditorPageChangedListener listener) {
    
  }

  @Override
  public void removeValidationProblemsFilter(ValidationProblemsFilter filter) {
    validationProblemsFilters.remove(filter);
  }
  
  public List<ValidationProblemsFilter> getValidationProblemsFilters() {
    return validationProblemsFilters;
  }

  @Override
  public void dispose() {
    // The settings menu manager is disposed before the composite.
    settingsMenuManager.dispose();
    super.dispose();
  }

  @Override
  public boolean close(boolean save) {
    if (save) {
      // Saving goes through the view's static saveAndClose; closing without saving clears the
      // remembered last edited map.
      return DITAMapsManagerView.saveAndClose(true);
    } else {
      return closeKeepingLocation();
    }
  }
  
  @Override
  public Reader createContentReader() {
    return createReader();
  }
  
  @Override
  public boolean isNewDocument() {
    // A maps manager editor always works on an existing map.
    return false;
  }

  @Override
  public void reloadContent(Reader reader) {
    reloadContent(reader, true);
  }
  
  @Override
  public void reloadContent(Reader reader, boolean reuploadProgressInformation) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void save() {
    try {
      // Save errors are reported rather than thrown to the API caller.
      saveContent();
    } catch (IOException e) {
      ErrorReporter.report(e);
    }
  }
  
  @Override
  public void saveAs(URL url) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setEditorTabText(String tabName){
    throw new UnsupportedOperationException();
  }

  @Override
  public void setEditorTabTooltipText(String tabTooltipText) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    // Each filter change is pushed to the styles manager of the current document, so attribute
    // display follows at once.
    attributesDisplayFilters.addAuthorAttributesDisplayFilter(filter);
    pushDisplayFilters();
  }

  private void pushDisplayFilters() {
    // The filter list is shared and the styles manager receives the whole list, not only the
    // changed filter.
    StylesManager stylesManager = getController().getDocument().getStylesManager();
    if (stylesManager != null) {
      stylesManager.setAttributesDisplayFilters(attributesDisplayFilters);
    }
  }
  
  @Override
  public void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    attributesDisplayFilters.removeAuthorAttributesDisplayFilter(filter);
    pushDisplayFilters();
  }
  
  /**
   * Get the associated page in maps manager.
   * @return The page.
   */
  public DITAMapEditorPage getMapPage() {
    return mapPage;
  }
  
  @Override
  public URL getCurrentMapURL() {
    // The current map and the root map are both this editor's own location.
    return getEditorLocation();
  }
  
  public String getKeyScope() {
    String keyScope = null;
    if (mapTree != null && mapTree.getKeysContext() != null) {
      // The key scope is read from the tree's keys for a null system ID, and stays null without a
      // keys context.
      keyScope = mapTree.getKeys(null).getKeyScope();
    }
    return keyScope;
  }
  
  public DocumentTypePO getDocumentType() {
    // Null when there is no document model or no detected settings.
    DocumentTypePO documentType = null;
    DocumentModel documentModel = getDocumentModel();
    if(documentModel != null){
      DocumentTypeSettings newOptions = documentModel.getDocumentTypeSettings();
      if(newOptions != null){
        documentType = newOptions.getDocumentType();
      }
    }
    
    return documentType;
  }
  
  @Override
  public URL getRootMapURL() {
    return getEditorLocation();
  }
  
  @Override
  public LinkedHashMap<String, KeyInfo> getKeys(URL systemID) {
    // The systemID argument is not used; the keys always come from the tree's keys for a null
    // system ID.
    return mapTree.getKeys(null).
        getKeys();
  }
  
  public LinkedHashMap<URL, URL> getCopyToMapping(URL systemID) {
    // Same source as getKeys: the copy-to mapping of the tree's keys, whatever system ID is
    // passed.
    return mapTree.getKeys(null).
        getCopyToMapping();
  }
  
  public KeyInfo getKeyDefinitionForTarget(URL targetURL,
      URL systemID) {
    // NOT IMPLEMENTED.
    return null;
  }
  
  public KeyInfo getKeyDefinitionForKeyName(URL targetURL, String keyName) {
    // NOT IMPLEMENTED.
    return null;
  }
  
  /**
   * Load the keys from the map.
   *
   * @param url The map URL.
   * @param newRoot the new root if any.
   * @param registerXMLBaseScopes <code>true</code> if the xml:base attributes which lead to key scopes should be
   * used.
   */
  private void loadKeys(URL url, DocumentRoot newRoot, boolean registerXMLBaseScopes) {
    // Key definitions are loaded from this map only when no context map is set and key loading is
    // enabled, or when the context map is this map; keysLoadURL records which map that was. For
    // example with context map A, loading A resolves references in several passes, while loading B
    // leaves keysLoadURL at A and resolves once.
    boolean initializeWithKeys = false;
    keysLoadURL = DitaMapContext.getCurrentMapURL();
    
    if((keysLoadURL == null && KeyContextOptions.isKeysLoadingEnabled()) || 
        Equaler.verifyEquals(keysLoadURL, url)) {
      // Either no context map is set, or the context map is this map.
      initializeWithKeys = true;
      keysLoadURL = url;
    }
    
    if(logger.isDebugEnabled()) {
      logger.debug("Normal load with keys from: " + keysLoadURL);
    }
    
    // With key loading, the resolver is set to mode 1 and, for a KeyrefAwareResolver, a first pass
    // runs with keyref resolving disabled and without xml:base scopes. Then a full pass runs, the
    // key cache is cleared, the resolver is set to mode 2 and a final pass runs.
    if(initializeWithKeys) {
      if(referenceResolver != null) {
        referenceResolver.setMode(1);
        AuthorReferenceResolver wrapperResolver = referenceResolver.getWrappedResolver();
        if (wrapperResolver instanceof KeyrefAwareResolver) {
          KeyrefAwareResolver resolver = (KeyrefAwareResolver) wrapperResolver;
          resolver.setKeyrefResolvingDisabled(true);
          controller.resolveReferences(newRoot, false);
          resolver.setKeyrefResolvingDisabled(false);
        }
      }
      
      controller.resolveReferences(newRoot, registerXMLBaseScopes);
      mapTree.clearKeyCache();
      
      if(referenceResolver != null) {
        referenceResolver.setMode(2);
      }
      controller.resolveReferences(newRoot, registerXMLBaseScopes);
      releaseKeyResolver();
    } else {
      // Without key loading the resolver is reset first and references are resolved once.
      releaseKeyResolver();
      controller.resolveReferences(newRoot, registerXMLBaseScopes);
    }
  }
  
  private void releaseKeyResolver() {
    // Cleanup after key references initialization.
    if(referenceResolver != null) {
      // Mode 0 is set after every load and any keyref-aware resolver's cache is cleared, so no
      // cached resolutions survive into the next load.
      referenceResolver.setMode(0);
      AuthorReferenceResolver wrapperResolver = referenceResolver.getWrappedResolver();
      if (wrapperResolver instanceof KeyrefAwareResolver) {
        KeyrefAwareResolver resolver = (KeyrefAwareResolver) wrapperResolver;
        resolver.clearCache();
      }
    }
  }
  
  @Override
  public PrettyPrintAnalyser getPrettyPrintAnalyser() {
    // Null until a map has been opened through a content handler.
    PrettyPrintAnalyser analyser = null;
    if (contentHandler != null) {
      analyser = contentHandler.getPrettyPrintAnalyser();
    }
    
    return analyser;
  }

  public void applyProcessingFlag(boolean flag) {
    // Invoked from the content handler in openMap once the connection is known.
    mapTree.setSharePointEnabled(flag);
  }
  
  private void setCurrentUser(CurrentUserInfo info) {
    mapTree.setCurrentUser(info);
  }
  
  @Override
  public void runTransformationScenarios(String[] paths, TransformationFeedback callback)
      throws TransformationScenarioNotFoundException {
    // Transformations go through TransformationRunner with this map's transformation assistant.
    TransformationRunner.runScenarios(transformationAssistant, paths, callback);
  }

  @Override
  public void runTransformationScenario(String path, Map<String, String> parameterValues,
      TransformationFeedback callback) throws TransformationScenarioNotFoundException {
    TransformationRunner.runScenario(transformationAssistant, path, parameterValues, callback);
  }
  
  @Override
  public void stopCurrentTransformationScenario() {
    TransformationRunner.stop(transformationAssistant);
  }

  @Override
  public Thread runValidationScenarios(String[] paths)
      throws ValidationScenarioNotFoundException, OperationInProgressException {
    throw new UnsupportedOperationException();
  }
  
  /**
   * The systemID argument is not used; enumeration definitions come from the tree's keys.
   */
  public LinkedHashSet<EnumerationDefInfo> getEnumerationDefs(URL systemID) {
    return mapTree.getKeys(null).
        getEnumerationDefs();
  }
  
  /**
   * Same for key scope contexts: read from the tree's keys with a null system ID.
   */
  public LinkedHashMap<URL, List<Stack<Set<String>>>> getURLKeyScopeContexts(URL systemID) {
    return mapTree.getKeys(null).
        getURLKeyScopeContexts();
  }
  
  
  @Override
  public void addKeysChangeListener(KeysChangeListener listener) {
    // Not used.
  }
  
  @Override
  public void removeKeysChangeListener(KeysChangeListener listener) {
    // Not used.
  }
  
  public void onMapChanged() {
    // Keys change callback: the keys are stale when the manager's current map differs from the map
    // they were loaded for. For example keys loaded from A while the current map becomes B
    // triggers a tree reload now; the actions are then updated for B.
    URL currentMap = KeyDefinitionManagers.getCurrent().getCurrentMapURL();
    if(logger.isDebugEnabled()) {
      logger.debug("Current map " + currentMap);
      logger.debug("Loaded " + keysLoadURL);
    }
    
    keysOutOfSync = !Equaler.verifyEquals(currentMap, keysLoadURL);
    refreshKeysIfNeeded();
    actionsManager.updateForMap(currentMap);
  }
  
  public void checkMapChange(){
    // Compares the resolved root of the current map with this editor's own location, not with
    // keysLoadURL, and reloads when they differ.
    keysOutOfSync = !Equaler.verifyEquals(RootMapResolver.resolve(KeyDefinitionManagers.getCurrent().getCurrentMapURL()), getEditorLocation());
    refreshKeysIfNeeded();
  }
  
  /**
   * Refresh keys if we need.
   */
  private void refreshKeysIfNeeded() {
    // The flag is cleared before reloading, so a nested call does not reload twice, and the map
    // the keys were checked against is recorded. The modified flag is restored afterwards so a
    // keys reload never marks the map as edited.
    if(keysOutOfSync){
      keysOutOfSync = false;
      
      if(logger.isDebugEnabled()) {
        logger.debug("Refresh keys");
      }
      
      // Remember modified state.
      boolean wasModified = isModified();
      try {
        // Force map structure refresh.
        mapTree.reloadView();
        // Remember the checked map URL.
        keysLoadURL = KeyDefinitionManagers.getCurrent().getCurrentMapURL();
      } finally {
        // Do not mark the document as modified because of the keys reload.
        setModified(wasModified);
      }
    }
  }
  
  public void forceRefresh(boolean includeCheckout) {
    // Nothing to refresh without a loaded map.
    URL editorLocation = getEditorLocation();
    if (editorLocation == null) {
      return;
    }
    
    // The field is read into a local before loadKeys overwrites it, so the debug output and the
    // decision use the previous value.
    URL keysLoadURL = this.keysLoadURL;
    // includeCheckout forces the reload; otherwise it only happens when the keys were loaded for a
    // map other than the current one.
    boolean shouldReloadContent = includeCheckout || !Equaler.verifyEquals(keysLoadURL, KeyDefinitionManagers.getCurrent().getCurrentMapURL());
    
    if(logger.isDebugEnabled()) {
      logger.debug("Force refresh, last load " + keysLoadURL);
      logger.debug("Current " + KeyDefinitionManagers.getCurrent().getCurrentMapURL());
    }
    
    if (shouldReloadContent) {
      // With unsaved changes pending, the reload only goes ahead when this map is selected in the
      // maps manager view.
      if (UnsavedContentUtil.hasUnsavedChanges(unsavedContentSupport)) {
        boolean mapIsSelectedInView = MapsManagerSelection.isMapSelected(editorLocation);
        if (!mapIsSelectedInView) {
          return;
        }
      }
      
      // Remember modified state.
      boolean wasModified = isModified();
      
      boolean isInReadOnlySection = false;
      
      // Begin the compound edit to hide all modifications from the undo mgr.
      controller.beginCompoundEdit();
      
      if (controller.getDocument() != null) {
        // Read-only protection is lifted for the reload and set again in the finally block, since
        // reloading keys modifies the document.
        isInReadOnlySection = controller.getEditorSupport().getReadOnlyState().isProtected();
        if (isInReadOnlySection) {
          // Re-enable the content to be able to edit
          controller.setReadOnlyProtection(false);
        }
      }
      
      final TreeStateInfo[] tsi = new TreeStateInfo[1];
        
      try {
        UnsavedContentUtil.suspend(unsavedContentSupport);
        
        final ISelection[] selection = new ISelection[1];
        ColorUtil.syncExec(new Runnable() {
          @Override
          public void run() {
            // Expansion, selection and redraw are handled through syncExec; redraw stays off until
            // the restore runnable queued at the end.
            tsi[0] = TreeStateUtil.saveState(
                editedMapURL, mapTree.getTreeViewer(),
                mapTree.getContentModel());
            // Store the selection.
            selection[0] = mapTree.getTreeViewer().getSelection();
            // Disable the redraw.
            mapTree.getTreeViewer().getTree().setRedraw(false);
          }
        });
        
        mapTree.setRefreshAll(false);
        
        // Cached data from the root element down is invalidated before the keys are loaded again.
        controller.invalidateCache((ElementImpl) controller.getDocument().getRootElement(), true);
        
        // Load new keys.
        loadKeys(getEditorLocation(), controller.getDocument(), true);
        
        // Queued refresh of every node inside a keys session, with the saved selection restored
        // afterwards.
        ColorUtil.asyncExec(new Runnable() {
          
          @Override
          public void run() {
            if(!mapTree.getTreeViewer().getTree().isDisposed()) {
              // Rerender all
              try {
                KeysResolvingSession.begin();
                
                mapTree.getTreeViewer().refresh();
              } finally {
                KeysResolvingSession.end();
                
                // Restore selection
                mapTree.getTreeViewer().setSelection(selection[0], true);
              }
            }
          }
        });
      } finally {
        if (isInReadOnlySection) {
          // Disable content editing again.
          controller.setReadOnlyProtection(true);
        }

        controller.endCompoundEdit();

        // Tracking resumes and the modified flag is restored, so the reload is not seen as an
        // edit.
        UnsavedContentUtil.resume(unsavedContentSupport);
        
        // Restore the modified state.
        setModified(wasModified);
        // Queued after the refresh runnable, so the expansion is reapplied to the refreshed tree
        // before redraw is turned back on.
        ColorUtil.asyncExec(new Runnable() {
        
          @Override
          public void run() {
            if(!mapTree.getTreeViewer().getTree().isDisposed()) {// Apply the expanded states.
              TreeStateUtil.restoreState(tsi[0], mapTree
                  .getTreeViewer(),
                  mapTree.getContentModel());
              // Reenable redraw and force redraw of the tree.
              mapTree.getTreeViewer().getTree().setRedraw(true);
              mapTree.getTreeViewer().getTree().redraw();
            }
          }
        });
      }
    }
  }
  
  @Override
  public void performRefreshReferences() {
    // With no unsaved changes the refresh always runs; with some it runs only when this map is
    // selected in the view.
    boolean mapIsSelectedInView = true;
    if (UnsavedContentUtil.hasUnsavedChanges(unsavedContentSupport)) {
      mapIsSelectedInView = MapsManagerSelection.isMapSelected(getEditorLocation());
    }
    
    if (mapIsSelectedInView) {
      refreshWithState();
    }
  }
  
  /**
   * Always reloads through forceRefresh(true), then clears the content completion and parse
   * caches. The tree is collapsed fully and the expansion saved beforehand reapplied, so nodes
   * expanded during the refresh close again.
   */
  private void refreshWithState() {
    // Save current state.
    final TreeStateInfo tsi = 
        TreeStateUtil.saveState(
            editedMapURL, 
            mapTree.getTreeViewer(),
            mapTree.getContentModel());

    try {
      mapTree.setRefreshAll(false);
      
      // Unregister the old keys.
      mapTree.clearKeyCache();
      
      // Reload keys, model and render.
      forceRefresh(true);
      // Delete cache
      clearCaches();
    } finally {
      if (tsi != null && mapTree.getTreeViewer() != null && mapTree.getContentModel() != null) {
        mapTree.getTreeViewer().collapseToLevel(
            mapTree.getContentModel().getRoot(),
            AbstractTreeViewer.ALL_LEVELS);
        // Apply the expanded states.
        TreeStateUtil.restoreState(tsi, mapTree.getTreeViewer(),
            mapTree.getContentModel());
      }
    }
  }
  
  /**
   * Null without a content handler. The encoding is detected from the header of one serialization
   * with the handler's hints, and the stream wraps a second, fresh serialization. explicitProj is
   * set when the hint list has more than two entries.
   */
  public InputStream createContentInputStream() throws IOException {
    InputStream is = null;
    
    if (contentHandler != null) {
      List projectSpecific = contentHandler.getEncodingHints();
      boolean explicitProj =  projectSpecific != null && 
          projectSpecific.size() > 2;
      
      String encoding = EncodingDetector.getInstance().getJavaEncodingFromHeader(
          createReader(), 
          projectSpecific);
      is = new ReaderInputStream(
          createReader(),
          encoding,
          explicitProj,
          EncodingDetector.getInstance());
    }
    
    return is;
  }

  public DocumentTypeInformation getDocumentTypeInformation() {
    DocumentTypeInformation dti = null;
    if (documentModel != null) {
      // Null without a document model; otherwise a new description is built on every call.
      dti = new DocumentTypeInformationBuilder(documentModel).build();
    }
    
    return dti;
  }
  
  public WSEditor getWSEditor() {
    return this;
  }

  public List<String> getOpenedFileHistory() {
    // Copies the history entries, skipping null ones; with no history the list is empty.
    List<String> list = new ArrayList<String>();
    HistoryManager history = HistoryManager.getInstance();
    String[] arr = history.getEntries(DITA_MAP_OPENED_FILE_HISTORY);
    if(arr != null){
      for (int i = 0; i < arr.length; i++) {
        String s = arr[i];
        if(s != null){
          list.add(s);
        }
      }
    }
    
    return list;
  }
  
  public boolean checkValid() {
    return true;
  }
  
  public boolean checkValid(boolean checkCurrentMap) {
    return true;
  }
  
  public void invokeAction(final Object action) {
    // The action is cast to IAction and runs only while enabled, through syncExec.
    ColorUtil.syncExec(new Runnable() {
      @Override
      public void run() {
        if(((IAction)action).isEnabled()){
          ((IAction)action).run();
        }
      }
    });
  }
  
  public void addActionPerformedListener(Object action, ActionPerformedListener listener) {
    // Only DitaMapAction supports performed listeners; other objects are ignored.
    if(action instanceof DitaMapAction) {
      ((DitaMapAction)action).addActionPerformedListener(listener);
    }
  }
  
  public void removeActionPerformedListener(Object action, ActionPerformedListener listener) {
    if(action instanceof DitaMapAction) {
      ((DitaMapAction)action).removeActionPerformedListener(listener);
    }
  }
  
  public String getActionID(Object action) {
    if (action instanceof DitaMapAction) {
      // Returns null for anything that is not a DitaMapAction.
      return ((DitaMapAction) action).getActionId();
    }
    
    return null;
  }
  
  public Map<String, Object> getActions() {
    // Keyed by action ID; when two actions share an ID, the later one in the manager's list
    // replaces the earlier in the map.
    Map<String, Object> actionsMap = new HashMap<String, Object>();
    
    List<DitaMapAction> actions = actionsManager.getActions();
    for(int i = 0; i < actions.size(); i++){
      DitaMapAction dma = actions.get(i);
      
      actionsMap.put(dma.getActionId(), dma);
    }
    
    return actionsMap;
  }
  
  public Object getComponent() {
    
    return this;
  }
  
  public void setEditable(boolean editable) {
    // Editable is the inverse of the controller's read-only mode; without a controller the editor
    // reports it is not editable.
    if(controller != null) {
      controller.setReadOnlyMode(!editable, null);
    }
  }
  
  public boolean isEditable() {
    if(controller != null) {
      return !controller.isReadOnlyMode();
    }
    return false;
  }
  
  /**
   * Clear the content completion configuration cache
   * and the global parsing cache.
   */
  private void clearCaches() {
    // Remove the cached content completion configuration.
    if (documentModel != null) {
      // Clears only the content completion configuration of this map's document type, but the
      // parse cache is cleared globally.
      DocumentTypeSettings settings = documentModel.getDocumentTypeSettings();
      if (settings != null) {
        CCConfigurationCache.getInstance().clear(settings.getConfigurationKey());
      }
    }
    
    // Remove global parsing cache
    ParseCache.getInstance().clear();
  }
  
  public void setKeyRefListener(KeyDefinitionManager manager) {
    
  }
  
  public KeyDefinitionManager getKeyRefListener() {
    return null;
  }
  
  public boolean hasKeyRefSupport() {
    return false;
  }
  
  /**
   * Gets the extension bundle used in this tab.
   * @return The extension bundle used in this tab.
   */
  public ExtensionsBundle getAuthorExtensionsBundle() {
    return extensionsBundle;
  }
  
  /**
   * Get the selected URL's. 
   * 
   * @param includeReferredResources <code>true</code> If referred images should be added in selection.
   * @param includeNestedMaps <code>true</code> If nested maps should be added in selection.
   * 
   * @return The selected URL's.
   */
  public URL[] getSelectedUrls(boolean includeReferredResources, boolean includeNestedMaps) {
    // Collects the files behind the selected nodes, widened by referred resources and nested maps
    // as requested; an empty selection gives an empty array.
    AuthorNode[] nl = mapTree.getSelectedNodes(includeReferredResources);
    if(nl != null && nl.length > 0) {
     Collection<URL> filesToInclude = ReferencedResourcesCollector.collect(getEditorLocation(), (MapTreeContentProvider) mapTree.getContentModel(), Arrays.asList(nl),
        includeReferredResources, includeNestedMaps, true).keySet();
      
      return filesToInclude.toArray(new URL[0]);
    } else {
      return new URL[0];
    }
  }
  
  public String getEncodingForSerialization() {
    String encoding = null;
    if (contentHandler != null) {
      // Null until a map has been opened through a content handler.
      encoding = contentHandler.getEncoding();
    }
    
    return encoding;
  }
  
  @Override
  public Set<URL> getMapURLs() {
    // The set of map URLs comes from the tree's keys for a null system ID.
    return mapTree.getKeys(null).
        getMaps();
  }
  
  public List<RelLink> getReltableRelationships(URL systemID) {
    return mapTree.getKeys(null).
        getReltableRelationships();
  }

  public AuthorAccessProvider getAuthorAccessProvider() {
    return authorAccessProvider;
  }
  
  public void showWarningMessage(String modelCss, String modelType, String message, String tooltipText, boolean longTime) {
    // Shows the popup under the first selected tree item, 15 pixels below its top edge, converted
    // to display coordinates. An item at (20, 40) gives the point (20, 55) before conversion;
    // without a selection or once the tree is disposed nothing is shown.
    final Tree tree = mapTree.getTreeViewer().getTree();
    if(!tree.isDisposed()){
      TreeItem[] selectedItems = tree.getSelection();
      if (selectedItems.length > 0 && selectedItems[0] != null) {
        Rectangle tb = selectedItems[0].getBounds();
        if (tb != null) {
          Point toDisplay = this.toDisplay(new Point(tb.x, tb.y + 15));
          toolTipPopup.show(modelCss, modelType, message, tooltipText, new Rectangle(toDisplay.x, toDisplay.y, 0, 0), longTime);
        }
      }
    }
  }
  
  /**
   * Execute runnable while preserving the current tree state. 
   * 
   * @param runnable The runnable.
   */
  private void runWithTreeState(final Runnable runnable) {
    // A null runnable is ignored. After it runs, even when it throws, the tree is collapsed fully
    // and the expansion saved beforehand reapplied.
    if (runnable != null) {
      final TreeStateInfo tsi = TreeStateUtil.saveState(editedMapURL, 
          mapTree.getTreeViewer(), mapTree.getContentModel());
      try {
        runnable.run();
      } finally {
        if (tsi != null && mapTree.getTreeViewer() != null && mapTree.getContentModel() != null) {
          mapTree.getTreeViewer().collapseToLevel(mapTree.getContentModel().getRoot(), 
              AbstractTreeViewer.ALL_LEVELS);
          TreeStateUtil.restoreState(tsi, mapTree.getTreeViewer(),
              mapTree.getContentModel());
        }
      }
    }
  }
  
  public void reloadIfChangeOnDiskDetected() {
    throw new UnsupportedOperationException("Method not implemented for the Eclipse plugin");
  }
  
  public void reload() {
    throw new UnsupportedOperationException("Method not implemented for the Eclipse plugin");
  }
}
