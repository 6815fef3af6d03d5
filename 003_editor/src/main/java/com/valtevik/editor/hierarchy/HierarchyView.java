/*
 * Shows, inside an SWT composite, a JFace tree of the resources a file references (hierarchy mode)
 * or of the resources that depend on it (dependencies mode), computed on a background TaskThread.
 * A StackLayout swaps between a read-only message text and a container holding a status label
 * above the tree. load checks the input, records it in history and Options, disables actions, then
 * the task collects context URLs, runs DependenciesCollector and HierarchyAnalyzer to build
 * rootNode, and posts every widget update back through ColorUtil asyncExec or syncExec. The
 * volatile canceled flag, set by Stop and read through progressListener, ends a run early, and the
 * finally block restores the actions and calls the done callback. ResourceDecorator overlays the
 * icons and shades every row sharing the selected system ID.
 */
package com.valtevik.editor.hierarchy;

import com.valtevik.editor.EditorPlugin;
import com.valtevik.editor.scope.SearchScopeDialog;
import com.valtevik.editor.scope.XmlDocumentModel;
import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.hierarchy.actions.ExportAction;
import com.valtevik.editor.hierarchy.actions.FilterAction;
import com.valtevik.editor.masterfiles.MasterFilesManager;
import com.valtevik.editor.swtutil.BaseLabelDecorator;
import com.valtevik.editor.swtutil.Icons;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.ContextMenuManager;
import com.valtevik.editor.swtutil.ToolTipProvider;
import com.valtevik.editor.util.EditorOpener;
import com.valtevik.editor.util.WorkspaceFiles;
import com.valtevik.editor.workspace.ResourceUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.IColorDecorator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.basic.execution.StoppedByUserException;
import ro.dalvetec.basic.util.Equaler;
import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.EditionInfo;
import ro.dalvetec.exml.editor.finders.SearchReferencesScopePO;
import ro.dalvetec.exml.editor.finders.FinderConstants;
import ro.dalvetec.exml.editor.finders.SearchScope;
import ro.dalvetec.exml.editor.ContentTypeDetector;
import ro.dalvetec.exml.editor.CustomFinder;
import ro.dalvetec.exml.ReferenceFinder;
import ro.dalvetec.exml.modules.deps.DependenciesCollector;
import ro.dalvetec.exml.modules.deps.DependenciesInfo;
import ro.dalvetec.exml.modules.deps.FinderType;
import ro.dalvetec.exml.modules.deps.Reference;
import ro.dalvetec.exml.modules.hierarchy.HierarchyAnalyzer;
import ro.dalvetec.exml.modules.hierarchy.HierarchyDependecesPO;
import ro.dalvetec.exml.modules.hierarchy.HierarchyInput;
import ro.dalvetec.exml.modules.hierarchy.HierarchyNode;
import ro.dalvetec.exml.modules.hierarchy.HierarchyPresenter;
import ro.dalvetec.exml.modules.hierarchy.NotInScopeException;
import ro.dalvetec.exml.modules.hierarchy.StatusMessages;
import ro.dalvetec.exml.modules.hierarchy.format.HierarchyNodeFormatter;
import ro.dalvetec.exml.modules.hierarchy.nodes.LinkNode;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.search.SearchResult;
import ro.dalvetec.exml.UserMessages;
import ro.dalvetec.io.CancelableProgressListener;
import ro.dalvetec.io.ProgressEvent;
import ro.dalvetec.ui.application.Task;
import ro.dalvetec.ui.application.TaskThread;
import ro.dalvetec.ui.treetable.format.ColumnFormatter;

/**
 * Hierarchy view.
 */
public class HierarchyView extends HistoryView<HierarchyInput>
    implements HierarchyPresenter<TreeViewer> {
  /**
   * Logger for logging.
   */
  private static Logger LOGGER = LoggerFactory.getLogger(HierarchyView.class.getName());
  /**
   * Default image.
   */
  private Image defaultImage = Icons.DEFAULT.createImage();  
  /**
   * Folder image.
   */
  private Image folderImage = Icons.FOLDER.createImage();
  /**
   * Link image.
   */
  private Image linkImage = Icons.LINK.createImage();
  /**
   * Include image.
   */
  private Image referenceImage = Icons.REFERENCE.createImage();
  /**
   * File image.
   */
  private Image fileImage = Icons.FILE.createImage();
  /**
   * Root image.
   */
  private Image rootImage = Icons.ROOT.createImage();
  /**
   * External image.
   */
  private Image externalImage = Icons.EXTERNAL.createImage();
  /**
   * Dependencies image.
   */
  private Image dependenciesImage = Icons.DEPENDENCIES.createImage();
  /**
   * Disabled image.
   */
  private Image disabledImage = Icons.DISABLED.createImage();
  
  /**
   * Tree viewer.
   */
  private TreeViewer treeViewer;
  /**
   * Column formatters for each column in the viewer. 
   */
  private ColumnFormatter<HierarchyNode> nodeFormatter;
  /**
   * Stack layout for the content switching.
   */
  private final StackLayout stackLayout = new StackLayout();
  /**
   * Text widget used for displaying the information message.
   */
  private Text messageText;
  /**
   * Top SystemID.
   */
  private String inputUrl;
  /**
   * <code>true</code> to show dependencies, <code>false</code> to show hierarchy.
   */
  private boolean dependencies;
  /**
   * Scope type of the last search.
   */
  private FinderType scopeType;
  
  /** 
   * Refresh action.
   */
  private DitaMapAction refreshAction;  
  /** 
   * Configure search scope action.
   */
  private DitaMapAction configureScopeAction;
  /** 
   * Go to previous occurrence action.
   */
  private DitaMapAction goToPreviousAction;
  /** 
   * Open action.
   */
  private OpenAction openAction;
  /** 
   * Show referenced resources action.
   */
  private ShowRelatedAction showReferencedAction;
  /** 
   * Show dependent resources action.
   */
  private ShowRelatedAction showDependentAction;
  /** 
   * Show hierarchy action.
   */
  private ShowHierarchyAction showHierarchyAction;
  /** 
   * Show dependencies action.
   */
  private ShowHierarchyAction showDependenciesAction;
  /**
   * Copy location action.
   */
  private DitaMapAction copyLocationAction;
  /**
   * Filter action.
   */
  private DitaMapAction filterAction;
  /**
   * Export action.
   */
  private DitaMapAction exportAction;
  /**
   * Add to main files action.
   */
  private DitaMapAction addToMainFilesAction;
  /**
   * Expand more action.
   */
  private DitaMapAction expandAction;
  /**
   * Collapse all action.
   */
  private DitaMapAction collapseAction;
  
  /**
   * Default depth for expand all.
   */
  public static final int EXPAND_DEPTH = 10;
  /**
   * Root node.
   */
  private HierarchyNode rootNode;
  /**
   * Currently selected URL.
   */
  private String selectedUrl;
  /**
   * Saved selected node.
   */
  private HierarchyNode savedSelection;
  /**
   * Saved expanded paths.
   */
  private TreePath[] savedExpandedPaths;
  /**
   * Clipboard.
   */
  private Clipboard clipboard;
  /**
   * <code>true</code> if the visible scope generation is canceled.
   */
  private volatile boolean canceled;
  /**
   * Stop action.
   */
  private DitaMapAction stopAction;
  /**
   * Progress listener used for stopping the search process. 
   */
  CancelableProgressListener progressListener = new CancelableProgressListener() {
    // Copies the current canceled flag into each progress event, and isCanceled returns the same
    // flag, so the collector or finder reporting progress sees a Stop request while it runs.
    public void change(ProgressEvent e) {
      e.setCanceled(canceled);
    }

    @Override
    public boolean isCanceled() {
      return canceled;
    }
  };
  /**
   * Label used to display search status.
   */
  private Label statusLabel;
  /**
   * Tree container.
   */
  private Composite treeContainer;
  /**
   * Context menu manager.
   */
  private final MenuManager contextMenu = new ContextMenuManager();

  /**
   * Submenu with occurrences, if any.
   */
  private MenuManager occurrenceMenu = null;
  
  /**
   * Constructor.
   * 
   * @param parent Parent component.
   */
  public HierarchyView(Composite parent) {
    // Zero margins let whichever child is topControl (messageText or treeContainer) fill the whole
    // view; only one of them is visible at a time.
    super(parent, SWT.NONE);
    
    stackLayout.marginHeight = 0;
    stackLayout.marginWidth = 0;
    setLayout(stackLayout);
    
    treeContainer = new Composite(this, SWT.NONE);
    // One column: the status label takes its natural height on top and the tree fills the rest.
    // The margins are assigned after setLayout, which still works because GridLayout reads its
    // fields each time it lays out.
    GridLayout gridLayout = new GridLayout(1, false);
    treeContainer.setLayout(gridLayout);
    gridLayout.marginHeight = 0;
    gridLayout.marginWidth = 0;
    gridLayout.verticalSpacing = 0;
    gridLayout.horizontalSpacing = 0;
    
    // Filled from the background task with the scope description of the search; load clears it at
    // the start of every run.
    statusLabel = new Label(treeContainer, SWT.LEFT);
    statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
    
    treeViewer = new TreeViewer(treeContainer, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    // Keeps selectedUrl equal to the system ID of the selected node. A full refresh follows so
    // ResourceDecorator.decorateBackground re-shades every row, since the same resource can appear
    // in many places. Refreshing only on a change avoids redundant full refreshes; nodes without a
    // system ID leave selectedUrl and the shading as they were.
    treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
        if (event.getSelection() != null) {
          Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
          if (first instanceof HierarchyNode) {
            HierarchyNode node = (HierarchyNode) first;
            if (node.getSystemId() != null) {
              if (!Equaler.verifyEquals(node.getSystemId(), selectedUrl)) {
                selectedUrl = node.getSystemId();
                treeViewer.refresh();
              }
            }
          }
        }
      }
    });
    // Label text comes from column 0 of nodeFormatter. The viewer only asks for labels after the
    // task has assigned nodeFormatter and then set a non-null input, so the formatter is in place
    // by then.
    treeViewer.setLabelProvider(new DecoratingLabelProvider(new LabelProvider() {
      @Override
      public String getText(Object element) {
        HierarchyNode node = (HierarchyNode) element;
        return ColumnFormatter.toText(
            nodeFormatter.format(node, 0, false));
      }
      @Override
      public Image getImage(Object element) {
        HierarchyNode node = (HierarchyNode) element;
        // The default is disabledImage for missing nodes and dependenciesImage otherwise; the
        // switch then overrides it for every listed type. So a missing node of a listed type still
        // gets its type icon, and the disabled icon shows only for types the switch does not list.
        Image img = null;
        if (node.getState() == HierarchyNode.STATE_MISSING) {
          img = disabledImage;
        } else {
          img = dependenciesImage;
        }
        switch (node.getType()) {
          case 1:
            img = folderImage;
            break;
          case 2:
            img = referenceImage;
            break;
          case HierarchyNode.ROOT:
            img = rootImage;
            break;
          case 4:
            img = folderImage;
            break;
          case 5:
            img = externalImage;
            break;
          case 6:
            // The same type gets the link icon only when the node object is a LinkNode; other
            // nodes of that type get the folder icon.
            img = (node instanceof LinkNode) ? linkImage : folderImage;
            break;
          case 7:
            img = fileImage;
            break;
          case 8:
          case 9:
          case 10:
          case 13:
          case 14:
          case 17:
          case 18:
            img = folderImage;
            break;
          case 11:
          case 12:
          case 15:
          case 16:
          case 19:
            img = referenceImage;
            break;
        }
        return img;
      }
    }, new ResourceDecorator()));
    treeViewer.setContentProvider(new ITreeContentProvider() {
      public void dispose() {
        // Nothing
      }

      public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Nothing
      }

      public Object[] getElements(Object inputElement) {
        // The input is only a marker: any non-null input yields the single rootNode, null yields
        // an empty tree. load relies on this by setting null while analyzing and new Object() once
        // rootNode is ready.
        return (inputElement != null) ? new Object[] { rootNode } : new Object[0];
      }

      public Object[] getChildren(Object parentElement) {
        // Children are read straight from the node's list, and hasChildren tests that list for
        // emptiness, so leaf nodes show no expander.
        return ((HierarchyNode) parentElement).getChildren().toArray();
      }

      public Object getParent(Object element) {
        return ((HierarchyNode) element).getParent();
      }

      public boolean hasChildren(Object element) {
        return !((HierarchyNode) element).getChildren().isEmpty();
      }
    });
    Tree tree = treeViewer.getTree();
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseDoubleClick(MouseEvent e) {
        // Opens only when the pointer is over an item, so double-clicking empty space does not
        // open the node that is still selected.
        if (treeViewer.getTree().getItem(new Point(e.x, e.y)) != null) {
          openSelected();
        }
      }
    });
    tree.addSelectionListener(new SelectionListener() {
      public void widgetSelected(SelectionEvent e) {
        // Every selection change re-evaluates the actions that need a node with a system ID.
        updateActionStates();
      }
      
      public void widgetDefaultSelected(SelectionEvent e) {
      }
    });
    setupColumns();
    
    // With remove-all-when-shown the menu is emptied on each opening and rebuilt by
    // menuAboutToShow, so its entries always match the selection of that moment; nothing is added
    // when the selection is empty.
    contextMenu.setRemoveAllWhenShown(true);
    tree.setMenu(contextMenu.createContextMenu(tree));
    contextMenu.addMenuListener(new IMenuListener() {
      public void menuAboutToShow(IMenuManager manager) {
        IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
        if (!selection.isEmpty()) {
          HierarchyNode selectedNode = (HierarchyNode) selection.getFirstElement();
          
          // Repeated nodes first get Go to previous occurrence, which jumps to the ancestor with
          // the same system ID.
          if (selectedNode.isRepeated()) {
            manager.add(goToPreviousAction);
            manager.add(new Separator());
          }
          manager.add(openAction);
          List<Reference.Occurrence> occurrenceList = selectedNode.getOccurrences();
          // In hierarchy mode any occurrence gets an entry; in dependencies mode only two or more
          // do, since openSelected already jumps to the first occurrence there. Example:
          // dependencies mode with one occurrence adds nothing, hierarchy mode with one adds a
          // single Go_to_reference action, three occurrences give a submenu with Occurrence 1, 2
          // and 3.
          if (!occurrenceList.isEmpty() && (!dependencies || occurrenceList.size() > 1)) {
            if (occurrenceList.size() == 1) {
              manager.add(createOccurrenceAction("Go_to_reference", selectedNode, occurrenceList.get(0)));
            } else {
              // Kept in a field so dispose can release the most recent submenu.
              occurrenceMenu = new ContextMenuManager(
                  HistoryView.messages.getString("Go_to_reference"), null);
              for (int i = 0; i < occurrenceList.size(); i++) {
                final Reference.Occurrence occurrence = occurrenceList.get(i);
                occurrenceMenu.add(createOccurrenceAction(
                  HistoryView.messages.getString("Occurrence") + " " + (i + 1), 
                  selectedNode, occurrence));
              }
              manager.add(occurrenceMenu);
            }
          }
              
          if (selectedNode.getSystemId() != null) {
            manager.add(copyLocationAction);
            // Add to main files needs master files support, exactly one selected node, a node that
            // is not repeated, and a project with master files enabled. Any Throwable from the URL
            // or project lookup just leaves the entry out of the menu.
            if (EditionInfo.getInstance().isMasterFilesSupportAvailable()
                && (selection.size() == 1)
                && !selectedNode.isRepeated()) {
              try {
                IFile file = ResourceUtil.getFile(new URL(selectedNode.getSystemId()));
                String project = file.getProject().getName();
                if (MasterFilesManager.getInstance().getProjectInfo(project).isEnabled()) {
                  manager.add(addToMainFilesAction);
                }
              } catch (Throwable e) {
                // Ignore.
              }
            }
          }
          // Filter, export, show related and expand/collapse entries are added for any non-empty
          // selection, whatever the node.
          manager.add(new Separator());
          manager.add(filterAction);
          manager.add(exportAction);
          manager.add(new Separator());
          manager.add(showReferencedAction);
          manager.add(showDependentAction);

          manager.add(new Separator());
          manager.add(expandAction);
          manager.add(collapseAction);
          ColorUtil.finishContextMenu(manager);
        }
      }
    });
    // The second stack child; it starts with the info message and later shows progress and error
    // texts.
    messageText = new Text(this, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
    // buildInfoMessage also restores inputUrl, scopeType and dependencies from Options, so it must
    // run before createActions, which enables Refresh only when inputUrl is set.
    StringBuffer messageBuffer = buildInfoMessage();
    messageText.setText(messageBuffer.toString());
    
    // Used only by Copy location and released by the dispose listener below.
    clipboard = new Clipboard(getDisplay());
    createActions();
    initHistory();
    // The view opens on the message text; the tree is brought to the top only after a successful
    // analysis.
    stackLayout.topControl = messageText;
    
    // SWT images and clipboards hold operating system resources that garbage collection does not
    // free, so each one created in a field initializer or the constructor is disposed here
    // explicitly.
    addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        clipboard.dispose();
        defaultImage.dispose();
        folderImage.dispose();
        fileImage.dispose();
        linkImage.dispose();
        referenceImage.dispose();
        rootImage.dispose();
        externalImage.dispose();
        dependenciesImage.dispose();
        disabledImage.dispose();
      }
    });
    layout();
  }
  
  
  
  @Override
  public void dispose() {
    // Releases the context menu and the last occurrence submenu before the superclass disposes the
    // widget.
    contextMenu.dispose();
    if (occurrenceMenu != null) {
      occurrenceMenu.dispose();
    }
    super.dispose();
  }



  /**
   * Creates a new occurrence action.
   * 
   * @param nodeLabelTransKey Properties file key used for fetching a translation.
   * @param node Node for which the action works.
   * @param occurence The associated occurrence.
   * 
   * @return The action.
   */
  private DitaMapAction createOccurrenceAction(
      String nodeLabelTransKey,
      final HierarchyNode node, 
      final Reference.Occurrence occurence) {
    // Nodes in STATE_REFERENCED open their occurrence in the parent's document, all other nodes in
    // their own. Any exception is only logged, so a failed jump gives the user no message.
    return new DitaMapAction(
        nodeLabelTransKey, null, Icons.BLANK) {
      public void perform() {
        try {
          String url = (node.getState() == HierarchyNode.STATE_REFERENCED) ? node.getParent().getSystemId() : node.getSystemId();
          
          int[] offsetsLength = occurence.getPositions();
          DocumentPositionedInfo dpi = new DocumentPositionedInfo(0, "", url, offsetsLength[0], offsetsLength[1]);
          if (offsetsLength[2] != -1 && offsetsLength[3] != -1) {
            dpi.setEndLine(offsetsLength[2]);
            dpi.setEndColumn(offsetsLength[3]);
          } else {
            dpi.setHighlightToColumn(true);
          }
          // The occurrence anchor is passed along with the positions to EditorOpener.openAt.
          dpi.setAnchor(occurence.getAnchor());
          
          EditorOpener.openAt(dpi);
        } catch (Exception e1) {
          LOGGER.error(e1.getMessage(), e1);
        }
      }
    };
  }



  /**
   * @return The default info message.
   */
  private StringBuffer buildInfoMessage() {
    // The base text names the two Show related actions; when a last input was saved, a paragraph
    // follows inviting the user to refresh it.
    StringBuffer messageBuffer = new StringBuffer(
        MessageFormat.format(messages.getString("Hierarchy_info_message"), 
            messages.getString("Show_referenced_resources"), 
            messages.getString("Show_dependent_resources")));
    // Reads the value load writes under the same key. Besides building text this restores the view
    // state fields, so calling it again after a stopped run restores the state of that saved
    // input.
    HierarchyDependecesPO po = 
        (HierarchyDependecesPO) Options.getInstance().getObjectProperty("hierarchy.dependences.view.last.input.v15_2.1");
    if (po != null) {
      inputUrl = po.getSystemId();
      scopeType = FinderType.fromName(po.getFinderType());
      dependencies = po.isDependences();
      
      // The URL goes through URLUtil.uncorrect and filterPasswords before display, the same
      // treatment Copy location and the not-in-scope message use.
      String filtered = URLUtil.filterPasswords(URLUtil.uncorrect(inputUrl));
      messageBuffer.append("\n\n");
      // The refresh hint differs by mode, since dependencies mode recomputes the dependent
      // resources rather than the hierarchy.
      if (dependencies) {
        messageBuffer.append(
            MessageFormat.format(
                messages.getString("Dependencies_refresh_info_message"),
                messages.getString("Refresh"),
                filtered));
      } else {
        messageBuffer.append(
            MessageFormat.format(
                messages.getString("Hierarchy_refresh_info_message"),
                messages.getString("Refresh"),
                filtered));
      }
    }
    return messageBuffer;
  }



  /**
   * Setups the tooltips in the viewer.
   */
  private void setupColumns() {
    // Tooltips reuse nodeFormatter with its tooltip flag set, on column 0, limited to a width of
    // 60 with no custom break characters.
    ColorUtil.installToolTips(treeViewer, new ToolTipProvider() {
      public String getToolTipText(Object element, int columnIndex) {
        return ColumnFormatter.toToolTipText(nodeFormatter.format((HierarchyNode) element, 0, true));
      }
      public int getMaxWidth(int columnIndex) {
        return 60;
      }
      public char[] getBreakChars(int columnIndex) {
        return null;
      }
    });
  }
  
  /**
   * Updates the enable status of some actions.
   */
  protected void updateActionStates() {
    // Open, Show referenced and Show dependent all need a selected node with a system ID; load
    // disables them during a run and the finally block calls this again.
    boolean hasSelectedUrl = hasSelectedUrl();
    showReferencedAction.setEnabled(hasSelectedUrl);
    showDependentAction.setEnabled(hasSelectedUrl);
    openAction.setEnabled(hasSelectedUrl);
  }
  
  /**
   * Creates the actions.
   */
  private void createActions() {
    // Stop only raises the flag and disables itself; the running task notices it through
    // progressListener or at the check between search and analysis. It is enabled only while a
    // load runs.
    stopAction = new DitaMapAction( 
        "Stop", null, Icons.STOP) {

      public void perform() {
        canceled = true;
        setEnabled(false);
      }
    };
    stopAction.setEnabled(false);
    exportAction = new ExportAction(this);
    filterAction = new FilterAction(this);
    
    // Re-checks that the node is not repeated because the menu entry could be stale; a malformed
    // URL is ignored and a URL with no workspace file is skipped.
    addToMainFilesAction = new DitaMapAction(
        "Add_to_main_files", null, Icons.ADD_TO_MAIN_FILES) {
      protected void perform() {
        HierarchyNode node = (HierarchyNode) ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
        if (!node.isRepeated()) {
          try {
            IFile file = ResourceUtil.getFile(new URL(node.getSystemId()));
            if (file != null) {
              MasterFilesManager.addMasterFile(file);
            }
          } catch (MalformedURLException e1) {
            // nothing to do here
          }
        }
      }
    };
    // Expands the first selected path EXPAND_DEPTH levels deep. Redraw is switched off while
    // expanding and turned back on in finally, so an exception cannot leave the tree frozen.
    expandAction = new DitaMapAction(
        "Expand_more", null, Icons.EXPAND) {
      public void perform() {
        ITreeSelection sel = (ITreeSelection) treeViewer.getSelection();
        if (!sel.isEmpty()) {
          TreePath path = sel.getPaths()[0];
          treeViewer.getTree().setRedraw(false);
          try {
            treeViewer.expandToLevel(path, EXPAND_DEPTH);
          } finally {
            treeViewer.getTree().setRedraw(true);
          }
        }
      }
    };
    // Collapses everything below the first selected path. When that path is the root alone (one
    // segment) it re-expands one level, so collapsing the root still leaves its children visible.
    collapseAction = new DitaMapAction(
        "Collapse_all", null, Icons.COLLAPSE) {
      public void perform() {
        ITreeSelection sel = (ITreeSelection) treeViewer.getSelection();
        if (!sel.isEmpty()) {
          TreePath path = sel.getPaths()[0];
          treeViewer.getTree().setRedraw(false);
          try {
            treeViewer.collapseToLevel(path, TreeViewer.ALL_LEVELS);
            if (path.getSegmentCount() == 1) {
              treeViewer.expandToLevel(path, 1);
            }
          } finally {
            treeViewer.getTree().setRedraw(true);
          }
        }
      }
    };
    // Puts the displayed form of the node URL on the clipboard as plain text; nodes without a
    // system ID copy nothing.
    copyLocationAction = new DitaMapAction(
        "Copy_location", null, Icons.BLANK) {
      public void perform() {
        ISelection sel = treeViewer.getSelection();
        if (!sel.isEmpty()) {
          HierarchyNode node = (HierarchyNode) ((IStructuredSelection) sel).getFirstElement();
          if (node.getSystemId() != null) {
            clipboard.setContents(
                new String[] { URLUtil.filterPasswords(URLUtil.uncorrect(node.getSystemId())) }, 
                new Transfer[] { TextTransfer.getInstance() });
          }
        }
      }
    };
    goToPreviousAction = new DitaMapAction(
        "Go_to_previous_occurrence", null, Icons.BLANK) {
      public void perform() {
        selectParentOccurrence();
      }
    };
    
    configureScopeAction = new DitaMapAction(
        "Configure_dependencies_search_scope", null, Icons.CONFIGURE_SCOPE) {
      public void perform() {
        configureScope();
      }
    };
    // Refresh goes through reload with true, which load receives as keepSelection, so the
    // selection and expanded paths survive the rebuild.
    refreshAction = new DitaMapAction(
        "Refresh", null, Icons.REFRESH) {
      public void perform() {
        refreshInput();
      }
    };
    // Enabled only when an input exists, for example one restored by buildInfoMessage; load
    // disables it during a run.
    refreshAction.setEnabled(inputUrl != null);
    openAction = new OpenAction();
    showReferencedAction = new ShowRelatedAction(false);
    showDependentAction = new ShowRelatedAction(true);
    showHierarchyAction = new ShowHierarchyAction(false);
    showDependenciesAction = new ShowHierarchyAction(true);
  }
  
  /**
   * Selects the parent occurrence of the selected path.
   */
  private void selectParentOccurrence() {
    // Walks up from a repeated node to the nearest ancestor with the same system ID. Example: in A
    // > B > A, selecting the inner A selects the outer A. When no ancestor matches, the selection
    // stays.
    ISelection sel = treeViewer.getSelection();
    if (!sel.isEmpty()) {
      HierarchyNode node = (HierarchyNode) ((IStructuredSelection) sel).getFirstElement();
      if (node.isRepeated()) {
        HierarchyNode parent = node.getParent();
        while ((parent != null) && (!Equaler.verifyEquals(node.getSystemId(), parent.getSystemId()))) {
          parent = parent.getParent();
        }
        if (parent != null) {
          treeViewer.setSelection(new StructuredSelection(parent));
        }
      }
    }
  }



  /**
   * Refresh current input.
   */
  private void refreshInput() {
    // Re-runs the current input with no callback; reload does nothing while inputUrl is still
    // null.
    reload(
        true, 
        inputUrl, null);
  }
  
  /**
   * Configures the search scope.
   */
  private void configureScope() {
    // The dialog receives the general scope and the scope for the current input. A null result
    // means the dialog was dismissed, so nothing changes; otherwise the scope is stored under
    // null, the key getScope reads, and the input is recomputed.
    SearchReferencesScopePO basicPO = XmlDocumentModel.getInstance().getScope(null);
    SearchScope chosenScope = new SearchScopeDialog(
            ColorUtil.getShell())
        .showDialog(basicPO, null, XmlDocumentModel.getInstance().getScopeFor(inputUrl), FinderConstants.ScopeUsage.HIERARCHY, inputUrl);
    
    if (chosenScope != null) {
      XmlDocumentModel.getInstance().setScope(null, chosenScope);
      refreshInput();
    }
  }
  
  /**
   * Computes the dependencies or the hierarchy for the given URL, based on the current configuration.
   * 
   * @param systemId The system ID. Cannot be <code>null</code>.
   * @param dependencies <code>true</code> to compute the dependencies.
   * @param contextURLs Context URLs specifying the context where the hierarchy will be computed. 
   * 
   * @return The node representing <code>systemID</code> root. 
   * 
   * @throws NotInScopeException Thrown exception.
   * @throws StoppedByUserException Thrown when the user stops the search.
   */
  private HierarchyNode analyze(String systemId, boolean dependencies, List contextURLs) throws NotInScopeException, StoppedByUserException {
    // Collects dependency data for the context URLs with progressListener attached, so Stop can
    // interrupt the collection. Note that the analyzer gets the scopeType field, not a parameter,
    // so the caller must set the field first.
    DependenciesCollector depsProvider = new DependenciesCollector();
    DependenciesInfo dependenciesInfo = depsProvider.collect(
        contextURLs, progressListener, dependencies, true);
    HierarchyAnalyzer depsAnalyzer = new HierarchyAnalyzer(dependenciesInfo, systemId, scopeType, dependencies);
    return depsAnalyzer.analyze();
  }
  
  /**
   * Show the hierarchy for the URL.
   * 
   * @param url The URL.
   * @param dependencies <code>true</code> to compute the dependencies.
   * @param scopeType Scope type used for searching.
   */
  public void showFor(String url, boolean dependencies, String scopeType) {
    // Public entry point: turns the scope type name into a FinderType with forUrl and loads
    // without keeping the selection or any callback.
    load(url, dependencies, FinderType.forUrl(url, scopeType), false, null); 
  }

  /**
   * Show the hierarchy for the URL.
   * 
   * @param url The URL.
   * @param dependencies <code>true</code> to compute the dependencies.
   * @param scopeType Scope type used for searching.
   * @param keepSelection <code>true</code> to keep the visible selection.
   * @param onDone Callback receiving a notification when the action is done.
   */
  private void load(final String url, final boolean dependencies, FinderType scopeType, final boolean keepSelection, HierarchyPresenter.DoneCallback onDone) {
    // The state fields are set before any check, so even a rejected URL becomes the input that
    // Refresh and reload later use.
    statusLabel.setText("");
    inputUrl = url;
    this.dependencies = dependencies;
    this.scopeType = scopeType;
    
    try {
      // Only existing workspace files are analyzed; anything else shows a warning and returns
      // before history or Options are touched.
      IFile file = ResourceUtil.getFile(new URL(url));
      if (file == null || !file.exists()) {
        UserMessages.getInstance().showWarningMessage(
            messages.getString("Search_references_workspace_warning"), (String) null);
        
        return;
      }
      // Only these ten scope types are analyzed; any other value, null included, shows the unknown
      // resource type message instead.
      if ((this.scopeType == FinderType.XSD)
          || (this.scopeType == FinderType.WSDL)
          || (this.scopeType == FinderType.XSL)
          || (this.scopeType == FinderType.SCH)
          || (this.scopeType == FinderType.RNC)
          || (this.scopeType == FinderType.NVDL)
          || (this.scopeType == FinderType.DTD)
          || (this.scopeType == FinderType.XQUERY)
          || (this.scopeType == FinderType.RNG)
          || (this.scopeType == FinderType.XML)) {
        // The selection must be saved before setInput(null) below discards the tree items.
        if (keepSelection) {
          saveSelection();
        }
        
        // Records the input in history and persists it in Options; the persisted value is what
        // buildInfoMessage reads when the view is next built.
        addToHistory(new HierarchyInput(
                url, 
                scopeType, dependencies));
        Options.getInstance().setObjectProperty(
            "hierarchy.dependences.view.last.input.v15_2.1",
            new HierarchyDependecesPO(inputUrl, this.scopeType.getName(), this.dependencies));
        // While the task runs the message text is on top and the tree is emptied.
        messageText.setText(
            messages.getString("Analyzing_scope") + "...");
        stackLayout.topControl = messageText;
        layout();
        treeViewer.setInput(null);
        
        // Disable actions while the scope is built.
        showReferencedAction.setEnabled(false);
        // These actions stay disabled for the whole run; the finally block of the task is the only
        // place that enables them again.
        showDependentAction.setEnabled(false);
        openAction.setEnabled(false);
        refreshAction.setEnabled(false);
        configureScopeAction.setEnabled(false);
        showDependenciesAction.setEnabled(false);
        showHierarchyAction.setEnabled(false);
        stopAction.setEnabled(true);
        historyAction.setEnabled(false);
        // Not canceled yet; reset here, before the task starts, so that an early stop is kept.
        canceled = false;
        
        // Runs off the UI thread. All widget access inside the task goes through ColorUtil
        // asyncExec or syncExec, while rootNode and nodeFormatter are assigned on this thread
        // before the UI runnable that reads them is queued.
        new TaskThread(
            new Task() {
              public void execute() {
                try {
                  List resources = new ArrayList();
                  if (HierarchyView.this.dependencies) {
                    // Dependencies mode: a finder searches for resources of the scope type and its
                    // related types, and the system IDs it returns become the context for the
                    // analysis. When the finder is null the context list stays empty and analysis
                    // still runs.
                    final ReferenceFinder finder = XmlDocumentModel.getInstance().createFinder(
                        FinderConstants.SearchType.DEPENDENCIES,
                        inputUrl, null, 
                        new SearchScopeDialog(
                            ColorUtil.getShell()),
                        FinderConstants.ScopeUsage.HIERARCHY);
                    if (finder != null) {
                      SearchResult[] occurrences = finder.find(
                      FinderType.toFilter(FinderType.withRelated(new FinderType[] {HierarchyView.this.scopeType})),
                          progressListener);
                      
                      // A null result ends the task early; the finally block still resets the
                      // cursor and restores the actions.
                      if (occurrences == null) {
                        return;
                      }
                      // The status line marks whether the finder was a CustomFinder.
                      ColorUtil.asyncExec(new Runnable() {
                        public void run() {
                          boolean isCustom = finder instanceof CustomFinder;
                          statusLabel.setText(StatusMessages.getStatus(
                              url,
                              finder.getScopeDescription(),
                              true,
                              isCustom));  
                        }
                      });
                            
                      for (int i = 0; i < occurrences.length; i++) {
                        resources.add(occurrences[i].getSystemId());
                      }
                    }
                  } else {
                    // Hierarchy mode: the input is the only context resource.
                    resources.add(inputUrl);
                    ColorUtil.asyncExec(new Runnable() {
                      public void run() {
                        statusLabel.setText(
                            StatusMessages.getStatus(
                                url,
                                null,
                                false,
                                false));
                      }
                    });
                  }
                  // Checked between the search and the analysis so a Stop pressed during the
                  // search skips the analysis.
                  if (canceled) {
                    throw new StoppedByUserException();
                  }
                  
                  final StringBuilder messageBuffer = new StringBuilder();
                  if (HierarchyView.this.dependencies) {
                    messageBuffer.append(messages.getString("Computing_dependencies_for"));
                  } else {
                    messageBuffer.append(messages.getString("Computing_hierarchy_for"));
                  }
                  messageBuffer.append(" '").append(URLUtil.extractFileName(inputUrl)).append("' ...");
                  // syncExec makes the progress text and wait cursor visible before the long
                  // analyze call blocks this thread.
                  ColorUtil.syncExec(new Runnable() {
                    public void run() {
                      messageText.setText(messageBuffer.toString());
                      HierarchyView.this.setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT));
                    }
                  });
                  // May throw StoppedByUserException through the progress listener, or
                  // NotInScopeException; both are turned into messages below.
                  rootNode = analyze(inputUrl, HierarchyView.this.dependencies, resources);
                  nodeFormatter = new HierarchyNodeFormatter(false);
                  ColorUtil.asyncExec(new Runnable() {
                    public void run() {
                      // Order matters: a non-null input makes getElements return the new rootNode,
                      // restoreSelection then reapplies the saved state, expandToLevel(2) opens
                      // the root's first level, and only then is the tree brought to the top.
                      treeViewer.setInput(new Object());
                      if (keepSelection) {
                        restoreSelection();
                      }
                      treeViewer.expandToLevel(2);
                      stackLayout.topControl = treeContainer;
                      layout();
                      treeViewer.getTree().setFocus();
                    }
                  });
                } catch (StoppedByUserException e) {
                  // A stopped run returns to the info message, which now describes the input this
                  // load just saved.
                  ColorUtil.asyncExec(new Runnable() {
                    public void run() {
                      messageText.setText(buildInfoMessage().toString());
                      stackLayout.topControl = messageText;
                      layout();
                    }
                  });
                } catch (NotInScopeException e) {
                  ColorUtil.asyncExec(new Runnable() {
                    public void run() {
                      // Names the input URL and the Configure scope action so the user can widen
                      // the scope and retry.
                      messageText.setText(
                          MessageFormat.format(
                                messages.getString("Resource_not_in_scope"), 
                                URLUtil.filterPasswords(URLUtil.uncorrect(inputUrl)),
                                messages.getString("Configure_dependencies_search_scope")));
                      stackLayout.topControl = messageText;
                      layout();
                    }
                  });
                } finally {
                  // The wait cursor is cleared synchronously so it is gone before the rest of the
                  // cleanup runs.
                  ColorUtil.syncExec(new Runnable(){
                    public void run() {
                      setCursor(null);
                    }
                  });
                  ColorUtil.asyncExec(new Runnable() {
                    public void run() {
                      // Resetting canceled here, together with the reset in load before the task
                      // starts, means a Stop pressed during a run stays in effect until that run
                      // ends.
                      canceled = false;
                      // The selection dependent actions go through updateActionStates, and Refresh
                      // depends on inputUrl, instead of being enabled blindly. onDone is called
                      // last, after every action is restored.
                      updateActionStates();
                      refreshAction.setEnabled(inputUrl != null);
                      configureScopeAction.setEnabled(true);
                      showDependenciesAction.setEnabled(true);
                      showHierarchyAction.setEnabled(true);
                      stopAction.setEnabled(false);
                      historyAction.setEnabled(true);
                      if (onDone != null) {
                        onDone.done();
                      }
                    }
                  });
                }
              };
            }, "Hierarchy Thread").start();
      } else {
        // Unsupported scope types show the file name in a message; history and Options are not
        // updated.
        messageText.setText(MessageFormat.format(messages.getString("Unknown_resource_type"),
            URLUtil.extractFileName(url)));
        stackLayout.topControl = messageText;
        layout();
      }
    } catch (MalformedURLException e) {
      // A malformed URL is only logged; the state fields were already updated above.
      LOGGER.warn(e.getMessage(), e);
    }
  }

  

  /**
   * Adds the view actions to the given menu.
   * 
   * @param manager The menu manager.
   */
  public void fillContextMenu(IMenuManager manager) {
    // Menu entries for the view itself, independent of the tree selection.
    manager.add(refreshAction);
    manager.add(new Separator());
    manager.add(showHierarchyAction);
    manager.add(showDependenciesAction);
  }

  /**
   * Adds the view actions to the given tool bar.
   * 
   * @param manager The tool bar manager.
   */
  public void fillToolBar(IToolBarManager manager) {
    // The history action contributes its own tool bar item from the superclass.
    manager.add(refreshAction);
    manager.add(stopAction);
    manager.add(new Separator());
    manager.add(showHierarchyAction);
    manager.add(showDependenciesAction);
    manager.add(new Separator());
    manager.add(configureScopeAction);
    manager.add(new Separator());
    manager.add(historyAction.getToolBarItem());
  }

  /**
   * @return the refreshAction
   */
  public IAction getRefreshAction() {
    return refreshAction;
  }
  
  /**
   * Check if there is a selected URL.
   * 
   * @return <code>true</code> if a selected URL exists in the tree.
   */
  private boolean hasSelectedUrl() {
    // True only when the first selected element is a node carrying a system ID.
    boolean hasSelectedURL = false;
    
    ISelection sel = treeViewer.getSelection();
    if (sel != null) {
      Object firstElement = ((IStructuredSelection) sel).getFirstElement();
      if (firstElement instanceof HierarchyNode) {
        hasSelectedURL = ((HierarchyNode) firstElement).getSystemId() != null;
      }
    }
    return hasSelectedURL;
  }

  /**
   * @see HierarchyPresenter#reload(boolean, String, HierarchyPresenter.DoneCallback)
   */
  @Override
  public void reload(boolean useDefaultScope, String searchURL, HierarchyPresenter.DoneCallback onDone) {
    // A null URL falls back to the current input; if both are null nothing loads and onDone is
    // never called. The current mode and scope type are kept, and useDefaultScope arrives in load
    // as keepSelection.
    if (searchURL == null) {
      searchURL = inputUrl;
    }
    if (searchURL != null) {
      load(
          searchURL, 
          dependencies, scopeType,
          useDefaultScope,
          onDone);
    }
  }
  
  /**
   * Save current selection.
   */
  private void saveSelection() {
    // Keeps the first selected node and all expanded paths; restoreSelection applies them to the
    // rebuilt tree.
    IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
    if ((sel != null) && !sel.isEmpty()) {
      savedSelection = (HierarchyNode) sel.getFirstElement();
    } else {
      savedSelection = null;
    }
    savedExpandedPaths = treeViewer.getExpandedTreePaths();
  }
  
  /**
   * Restore selection using the one saved with {@link #saveSelection()}.
   */
  private void restoreSelection() {
    if (savedExpandedPaths != null)  {
      // Expanded paths are restored before the selection so the selected node's ancestors are
      // already open.
      treeViewer.setExpandedTreePaths(savedExpandedPaths);
    }
    if (savedSelection != null) {
      try {
        // Redraw stays off while selecting and revealing, and is turned back on in finally.
        treeViewer.getTree().setRedraw(false);
        
        // No unnecessary updates.
        treeViewer.setSelection(new StructuredSelection(savedSelection), true);
      } finally {
        treeViewer.getTree().setRedraw(true);
      }
    }
    // Cleared so each saved state is applied at most once.
    savedSelection = null;
    savedExpandedPaths = null;
  }
  
  /**
   * Open selected node.
   */
  private void openSelected() {
    ISelection sel = treeViewer.getSelection();
    if (sel != null) {
      Object firstElement = ((IStructuredSelection) sel).getFirstElement();
      if (firstElement instanceof HierarchyNode) {
        HierarchyNode node = (HierarchyNode) firstElement;
        if (node.getSystemId() != null) {
          try {
            List<Reference.Occurrence> occurrenceList = node.getOccurrences();
            // Dependencies mode with occurrences jumps to the first occurrence inside the node's
            // own document; otherwise the whole file is opened with an editor chosen by extension.
            if (dependencies && !occurrenceList.isEmpty()) {
              Reference.Occurrence occurrence = occurrenceList.get(0);
              // Same layout as in createOccurrenceAction: start from the first two values, end
              // from the last two, and -1 in either end value means highlight to the column.
              int[] offsetsLength = occurrence.getPositions();
              DocumentPositionedInfo dpi = new DocumentPositionedInfo(0, "", node.getSystemId(), offsetsLength[0], offsetsLength[1]);
              if (offsetsLength[2] != -1 && offsetsLength[3] != -1) {
                dpi.setEndLine(offsetsLength[2]);
                dpi.setEndColumn(offsetsLength[3]);
              } else {
                dpi.setHighlightToColumn(true);
              }
              dpi.setAnchor(occurrence.getAnchor());
              
              EditorOpener.openAt(dpi);
            } else {
              String ext = URLUtil.getExtension(node.getSystemId());
              // A URL without an extension takes one from the scope type, e.g. FinderType.XSD
              // gives "xsd"; for other scope types ext stays null.
              if (ext == null) {
                if (scopeType == FinderType.XSD) {
                  ext = "xsd";
                } else if (scopeType == FinderType.XSL) {
                  ext = "xsl";
                } else if (scopeType == FinderType.RNG) {
                  ext = "rng";
                } else if (scopeType == FinderType.XML) {
                  ext = "xml";
                } else if (scopeType == FinderType.WSDL) {
                  ext = "wsdl";
                } else if (scopeType == FinderType.SCH) {
                  ext = "sch";
                }
              }
              // The editor is looked up through IDE.getEditorDescriptor on a name made of the
              // fixed prefix and the extension, e.g. a .dita URL gives "imposed.dita".
              String editorID = IDE.getEditorDescriptor("imposed." + ext).getId();
              
              URL locURL = new URL(node.getSystemId());
              EditorOpener.open(locURL, editorID);
            }
          } catch (MalformedURLException e1) {
            // A malformed URL is only logged, while editor, location and URI failures are shown to
            // the user.
            LOGGER.error(e1.getMessage(), e1);
          } catch (PartInitException | BadLocationException | URISyntaxException e1) {
            UserMessages.getInstance().showErrorMessage(e1);
          }
        }
      }
    }
  }
  
  /**
   * @see HistoryView#reloadFrom(Object)
   */
  @Override
  protected void reloadFrom(HierarchyInput modelState) {
    // History navigation re-runs load with the stored URL, mode and scope type, without keeping
    // the selection.
    load(
        modelState.systemId,
        modelState.dependencies,
        modelState.scopeType,
        false, 
        null);
  }
  
  /**
   * Custom resource decorator for TreeViewer.
   */
  private final class ResourceDecorator extends BaseLabelDecorator implements IColorDecorator {
    /**
     * Parent icon overlay cache.
     */
    private final HashMap<Image, Image> parentOverlayCache = new HashMap<Image, Image>(3);
    /**
     * Folder icon overlay cache.
     */
    private final HashMap<Image, Image> folderOverlayCache = new HashMap<Image, Image>(3);
    /**
     * File overlay.
     */
    private final Image fileOverlay = Icons.FILE_OVERLAY.createImage();
    /**
     * Folder overlay.
     */
    private final Image folderOverlay = Icons.FOLDER_OVERLAY.createImage();
    /**
     * Color for selected hits.
     */
    private final Color selectionColor = new Color(getDisplay(), 232, 232, 232);

    /**
     * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image, java.lang.Object)
     */
    public Image decorateImage(Image image, Object element) {
      // Repeated nodes get the folder overlay and other nodes the file overlay, each with its own
      // cache keyed by the base image, so each base/overlay pair is composed once. rootImage and
      // externalImage are used only by ROOT nodes and type 5 nodes, so the folder flag passed
      // below is the same for every node sharing a cached base image.
      Image overlay = null;
      HashMap<Image, Image> cache = null;
      
      HierarchyNode node = (HierarchyNode) element;
      if (node.isRepeated()) {
        overlay = folderOverlay;
        cache = folderOverlayCache;
      } else {
        overlay = fileOverlay;
        cache = parentOverlayCache;
      }
      if (image != null && overlay != null) {
        Image tempImg = cache.get(image);
        if (tempImg == null) {
          tempImg = createOverlaidImage(image,
              overlay,
              ((node.getType() == HierarchyNode.ROOT) || (node.getType() == 5)));
          cache.put(image, tempImg);
        }
        image = tempImg;
      }
      return image;
    }
    

    /**
     * Creates a new instance of SWT Image by decorating the base image with an
     * overlay specific for the type of <code>URL</code>.
     * 
     * @param base the base image.
     * @param overlay the overlay image.
     * @param folder <code>true</code> if the base is a folder.
     * 
     * @return A new instance of SWT Image. This method never returns <code>null</code>.
     */
    private Image createOverlaidImage(final Image base, final Image overlay, final boolean folder) {
      // The composite keeps the base size. The base is drawn shifted right by 3 or 2 pixels and
      // the overlay at y 4. The returned Image is new, and the caller's cache owns it and disposes
      // it.
      final int width = base.getBounds().width;
      final int height = base.getBounds().height;
  
      CompositeImageDescriptor compImgDesc = new CompositeImageDescriptor() {
        protected void drawCompositeImage(int x, int y) {
          // Draw base image under the file system icons.
          drawImage(base.getImageData(), (folder ? 3 : 2), 0);

          drawImage(overlay.getImageData(), SWT.DEFAULT, 4);
        }

        protected Point getSize() {
          return new Point(width, height);
        }
      };
      return new Image(getDisplay(), compImgDesc.getImageData());
    }


    /**
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    public void dispose() {
      // Disposes every cached composite from both caches, then the two overlays and the highlight
      // color, which this decorator created itself.
      Iterator<Image> it = parentOverlayCache.values().iterator();
      while (it.hasNext()) {
        Image img = it.next();
        img.dispose();
      }
      it = folderOverlayCache.values().iterator();
      while (it.hasNext()) {
        Image img = it.next();
        img.dispose();
      }
      folderOverlay.dispose();
      fileOverlay.dispose();
      selectionColor.dispose();
      super.dispose();
    }


    /**
     * @see org.eclipse.jface.viewers.IColorDecorator#decorateBackground(java.lang.Object)
     */
    public Color decorateBackground(Object element) {
      // Every row whose system ID equals selectedUrl gets the light grey background (232, 232,
      // 232), so all occurrences of the selected resource stand out; null means the default
      // background.
      Color result = null;
      if (element instanceof HierarchyNode) {
        HierarchyNode node = (HierarchyNode) element;
        if ((selectedUrl != null) 
            && Equaler.verifyEquals(selectedUrl, node.getSystemId())) {
          result = selectionColor;
        }
      }
      return result;
    }


    /**
     * @see org.eclipse.jface.viewers.IColorDecorator#decorateForeground(java.lang.Object)
     */
    public Color decorateForeground(Object element) {
      // Nothing.
      return null;
    }
  }
  
  @Override
  public TreeViewer getViewer() {
    return treeViewer;
  }
  
  @Override
  public HierarchyNode getSelectedNode() {
    // Null when nothing is selected or the first element is not a node.
    HierarchyNode selectedNode = null;
    ISelection sel = treeViewer.getSelection();
    if (sel != null) {
      Object firstElement = ((IStructuredSelection) sel).getFirstElement();
      if (firstElement instanceof HierarchyNode) {
        selectedNode = (HierarchyNode) firstElement;
      }
    }
    return selectedNode;
  }

  public void onActivate() {
    // Nothing.
  }

  /**
   * @see HierarchyPresenter#getSelectionCount()
   */
  @Override
  public int getSelectionCount() {
    // Zero for a selection that is not structured; the SWT.SINGLE tree keeps user selections at
    // one item at most.
    int count = 0;
    ISelection sel = treeViewer.getSelection();
    if (sel instanceof IStructuredSelection) {
      count = ((IStructuredSelection) sel).size();
    }
    return count;
  }
  
  /**
   * @return Get the scope type of the last search.
   */
  public FinderType getScopeType() {
    // Holds the type set by the last load, including a load rejected later in its checks.
    return scopeType;
  }
  
  /**
   * Open action.
   */
  private class OpenAction extends DitaMapAction {
    /**
     * Constructor.
     */
    public OpenAction() {
      super("Open", null, Icons.OPEN);
    }
    
    public void perform() {
      // Opening uses the same logic as a double click.
      openSelected();
    }
  }

  /**
   * Show referenced or dependent resources action.
   */
  private class ShowRelatedAction extends DitaMapAction {
    /**
     * <code>true</code> to show dependents.
     */
    private final boolean dependent;

    /**
     * Constructor.
     * 
     * @param dependent <code>true</code> to show dependent resources.
     */
    public ShowRelatedAction(boolean dependent) {
      // Reloads the view on the selected node in the chosen mode. The type is detected from the
      // node URL, falling back to the current scopeType when detection gives null.
      super(dependent ? "Show_dependent_resources" : "Show_referenced_resources", 
          "References", Icons.BLANK);
      this.dependent = dependent;
    }
    
    public void perform() {
      ISelection sel = treeViewer.getSelection();
      if (sel != null) {
        Object firstElement = ((IStructuredSelection) sel).getFirstElement();
        if (firstElement instanceof HierarchyNode) {
          HierarchyNode node = (HierarchyNode) firstElement;
          if (node.getSystemId() != null) {
            FinderType finderType = FinderType.detect(node.getSystemId());
            load(node.getSystemId(), this.dependent, finderType != null ? finderType : scopeType, false, null);
          }
        }
      }
    }
  }
  
  /**
   * Show hierarchy or dependencies for a chosen file action.
   */
  private class ShowHierarchyAction extends DitaMapAction {
    /**
     * <code>true</code> to show dependencies.
     */
    private final boolean dependencies;

    /**
     * Constructor.
     * 
     * @param dependencies <code>true</code> to show dependencies.
     */
    public ShowHierarchyAction(boolean dependencies) {
      // Opens a workspace file chooser and shows the chosen file in this action's mode; the
      // dependencies field here is the action's own, not the view's.
      super(dependencies ? "Show_dependencies_for" : "Show_hierarchy_for", 
          "References", dependencies ? Icons.SHOW_DEPENDENCIES : Icons.SHOW_HIERARCHY);
      this.dependencies = dependencies;
    }
    
    public void perform() {
      String[] filterExtensions;
      // The filter list depends on EditorPlugin.isAuthor; both lists end with "*" so any file can
      // still be picked.
      if (EditorPlugin.isAuthor()) {
        filterExtensions = new String[] { 
            "*.xml", 
            "*.dita", 
            "*.ditamap", 
            "*"};
      } else {
        filterExtensions = new String[] { 
            "*.xml", 
            "*.dita", 
            "*.ditamap", 
            "*.xsd", 
            "*.xsl", 
            "*.xslt",
            "*.rng",
            "*.wsdl",
            "*.sch",
            "*"};
      }
      com.valtevik.editor.swtutil.WorkspaceFileDialog fileDialog = 
        new com.valtevik.editor.swtutil.WorkspaceFileDialog(
            ColorUtil.getShell(), 
            filterExtensions, 
            1, SWT.OPEN, false);
      // Preselects the current input when its URL maps to a canonical file inside the workspace; a
      // malformed URL just skips the preselection.
      if (inputUrl != null) {
        try {
          File canonicalFileFromFileUrl =
              URLUtil.getCanonicalFileFromFileUrl(new URL(inputUrl));
          if (canonicalFileFromFileUrl != null) {
            IFile file = WorkspaceFiles.getFile(new Path(canonicalFileFromFileUrl.getAbsolutePath()));
            if (file != null) {
              fileDialog.setInitialFile(file);
              fileDialog.setFileName(URLUtil.extractFileName(inputUrl));
            }
          }
        } catch (MalformedURLException e) {
          // Nothing.
        }
      }
      
      // On a return of 0 the first selected file becomes a URL, and the content type detected from
      // it is passed as the scope type name; any Throwable is logged rather than shown.
      if (fileDialog.open() == 0) {
        try {
          File selectedFile = fileDialog.getSelectedFiles()[0];
          String url = ResourceUtil.toURL(selectedFile).toString();
          showFor(url, dependencies, ContentTypeDetector.detectType(url));
        } catch (Throwable ex) {
          LOGGER.error(ex.getMessage(), ex);
        }
      }
    }
  }
}
