package com.valtevik.editor.editors.dita.maptree;

import com.valtevik.editor.editors.author.WarningLabel;
import com.valtevik.editor.editors.author.tree.AuthorTreePaintListener;
import com.valtevik.editor.editors.author.tree.TreeDragListener;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.SwtEventFilter;
import com.valtevik.editor.swtutil.TooltipProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.component.AuthorListenerAdapter;
import ro.dalvetec.ecss.component.editor.ProfilingUtil;
import ro.dalvetec.ecss.component.ui.selection.SelectionNodes;
import ro.dalvetec.ecss.conditions.ConditionFilter;
import ro.dalvetec.ecss.conditions.ConditionsFormatter;
import ro.dalvetec.ecss.conditions.ConditionsListener;
import ro.dalvetec.ecss.conditions.ConditionsManager;
import ro.dalvetec.ecss.conditions.DocumentProvider;
import ro.dalvetec.ecss.conditions.ProfileConditionsSetInfoPO;
import ro.dalvetec.ecss.conditions.profiles.ProfilingState;
import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dita.ContextKeyManager;
import ro.dalvetec.ecss.dita.DITATopicInsertionPosition;
import ro.dalvetec.ecss.dita.DitaMapSupport;
import ro.dalvetec.ecss.dita.KeyDefinitionsManager;
import ro.dalvetec.ecss.dita.TreeRefreshLock;
import ro.dalvetec.ecss.dita.keys.scope.KeyGatherer;
import ro.dalvetec.ecss.dita.keys.scope.KeySpace;
import ro.dalvetec.ecss.dita.map.checker.context.CheckerContext;
import ro.dalvetec.ecss.dita.map.checker.context.DitaEnvironment;
import ro.dalvetec.ecss.dita.mapeditor.actions.DitaMapView;
import ro.dalvetec.ecss.dita.mapeditor.actions.TopicInserter;
import ro.dalvetec.ecss.dita.mapeditor.actions.TopicReferenceFinder;
import ro.dalvetec.ecss.dita.mapeditor.tree.CustomizableMapController;
import ro.dalvetec.ecss.dita.mapeditor.tree.DitaEnvironments;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapContentModel;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapController;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapDndController;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeUtil;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapTreeModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyrefResolver;
import ro.dalvetec.ecss.dom.AttributeChangeEvent;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.dom.DomNode;
import ro.dalvetec.ecss.extensions.api.AuthorCaretEvent;
import ro.dalvetec.ecss.extensions.api.AuthorDocumentEvent;
import ro.dalvetec.ecss.extensions.api.ExtensionsBundle;
import ro.dalvetec.ecss.extensions.api.node.AuthorDocument;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.editor.xmleditor.DocumentTypeListener;
import ro.dalvetec.exml.editor.xmleditor.XmlEditor;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;
import ro.dalvetec.fsv.sharepoint.SharePointItemInfo;
import ro.dalvetec.fsv.sharepoint.SharePointUtil;
import ro.dalvetec.fsv.sharepoint.webservice.usergroup.getcurrentuser.CurrentUserInfo;
import ro.dalvetec.i18n.I18nManager;
import ro.dalvetec.i18n.MessageBundle;

/**
 * Holds the contents needed for the map outline.
 */
public class DitaMapTreeView implements DitaMapView {
	
	/**
	 * Also logs the stack trace when key gathering is re-entered in getKeys.
	 */
	private static Logger logger = LoggerFactory.getLogger(DitaMapTreeView.class.getName());
	
	protected static final MessageBundle messages = I18nManager.getMessages();
	
	/**
	 * The tree SWT component.
	 */
	private Tree tree = null;

	private TreeViewer treeViewer = null;
	
	/**
	 * The tree model.
	 */
	private MapTreeModel treeModel;

	private MapDndController dndController;

	private DitaDropUtil dropHandler;

	private AuthorListenerAdapter documentListener;

	private MapController mapController;

	private Clipboard clipboard;

	private KeySpace keyCache = null;
	
	private ConditionsManager conditionsManager;
	
	/**
	 * Label provider.
	 */
	private MapLabelProvider labelProvider;

	/**
	 * Renderer customizer
	 */
	private DITAMapNodeRendererCustomizer rendererCustomizer;

	/**
	 * Dita map is opened in a repository.
	 */
	private boolean sharePointEnabled = false;

	/**
	 * The file is checked out.
	 */
	private boolean checkedOut;

	/**
	 * The name of the user who checked out the file.
	 */
	private String checkedOutTo = null;

	/**
	 * The editor this map is associated with.
	 */
	private XmlEditor xmlEditor;

	/**
	 * Label to show a warning when exclude content is enabled, and the current
	 * map is affected by the conditions structure profile.
	 */
	private WarningLabel warningLabel;
	
	/**
	 * Builds the map tree tooltip in this order: the base text, then the default text if the base
	 * is null or empty, then any text from the renderer customizer. Conditions and check-out
	 * details are appended only when that result is non-null.
	 */
	private TooltipProvider tooltipProvider = new TooltipProvider() {
		
		@Override
		public int getWrapWidth(int contentLength) {
			return -1;
		}

		@Override
		public char[] getChars(int contentLength) {
			return null;
		}

		@Override
		public String getTooltip(Object element, int positionY) {
			String tooltip = null;
			if (element instanceof AuthorElement) {
				DomElement node = (DomElement) element;
				// Aquire the tooltip for the element.
				tooltip = MapNodeUtil.getTooltip(
				        mapController,
						node, ContextKeyManager.getDefault(), 
						new CheckerContext(), conditionsManager);
				// An empty base tooltip is handled like a missing one.
				if (tooltip == null || tooltip.isEmpty()) {
					tooltip = MapNodeUtil.getDefaultTooltip(mapController,
							node,
							ContextKeyManager.getDefault(),
							new CheckerContext(), conditionsManager);
				}
				// Check for the rendering customizer
				if (rendererCustomizer != null) {
					MapNodeInfo nodeInfo = new MapNodeInfo(mapController, node);
					BasicRenderingInformation renderingInformation = rendererCustomizer.getRenderingInformation(nodeInfo);
					if (renderingInformation != null && renderingInformation.getTooltipText() != null) {
						tooltip = renderingInformation.getTooltipText();
					}
				}
				
				List conditions = conditionsManager.getConditions(node);
				String ownConditionsMultiline = ConditionsFormatter.format(conditions, false, false, true);
				String inheritedConditionsMultiline = ConditionsFormatter.format(conditions, true, false, true);
				
				// The "Inherited" header is written at most once. If inherited conditions already
				// added it, an INHERITED status appends only the indented conditions message.
				if (tooltip != null) {
					if (ownConditionsMultiline != null) {
						tooltip += "\n" + ownConditionsMultiline.trim();
					}
					MapNodeUtil.ConditionsStatus conditionsStatus = MapNodeUtil.getConditionsStatus(node);
					if (conditionsStatus == MapNodeUtil.ConditionsStatus.OWN) {
						tooltip += "\n" + MapNodeUtil.CONDITIONS_MESSAGE;
					}
					
					if (inheritedConditionsMultiline != null) {
						tooltip += "\n" + messages.getString("Inherited") + ":\n  " + inheritedConditionsMultiline.trim();
					}
					
					if (conditionsStatus == MapNodeUtil.ConditionsStatus.INHERITED) {
						if (!tooltip.contains(messages.getString("Inherited"))) {
							tooltip += "\n" + messages.getString("Inherited") + ":";
						}
						tooltip += "\n  " + MapNodeUtil.CONDITIONS_MESSAGE;
					}
					
					String checkedOutLocation = null;
					// The map root is the element whose parent is the owner document. The root
					// reads the check-out user from this view, and only when SharePoint is
					// enabled. Every other node asks MapNodeUtil.
					boolean isMapRootElement = node.getOwnerDocument() == node.getParent();
					if (isMapRootElement) {
						if (isSharePointEnabled()) {
							checkedOutLocation = getCheckedOutTo();
						}
					} else {
						checkedOutLocation = MapNodeUtil.getCheckedOutTo(node, mapController);
					}
					
					if (checkedOutLocation != null) {
						tooltip += "\n" + messages.getString("Checked_out_to") + " " + checkedOutLocation;
					}
				}
			}
			return tooltip;
		}
	};
	/**
	 * While true, document changes and replacements are ignored and the tree is not refreshed.
	 */
	private boolean suppressUpdates = false;
	private CurrentUserInfo currentUser;
	/**
	 * Guards against re-entering key gathering on the same thread. The monitor in getKeys is
	 * reentrant, so it cannot stop that recursion alone.
	 */
	private boolean gatheringKeys = false;
	
	/**
	 * Constructor.
	 * @param parent.
	 * @param aDITAMapTreeDropHandler 
	 * @param rendererCustomizer 
	 */
	public DitaMapTreeView(Composite parent, AuthorEditorComponent authorComponent, XmlEditor xe, DITAMapTreeDropHandler aDITAMapTreeDropHandler,
			DITAMapNodeRendererCustomizer rendererCustomizer) {
		super();

		this.xmlEditor = xe;
		// The conditions manager is created first, because the listeners, the tree model, the
		// label provider and the painter below all use it.
		conditionsManager = new ConditionsManager(authorComponent, new DocumentProvider() {
			@Override
			public AuthorDocument getDocument() {
				return authorComponent.getController() != null ? authorComponent.getController().getAuthorDocumentNode() : null;
			}
		}, xmlEditor,
			new ConditionFilter() {
				@Override
				public boolean accept(DomNode owner, Map<String, Object> initialConditions) {
					// Accepts exactly the owners for which ProfilingUtil.evaluate returns false.
					return !ProfilingUtil.evaluate(authorComponent.getController(), owner, initialConditions);
				}
			},
			new ConditionsListener() {

				@Override
				public void conditionsChanged() {
					// On conditions change refresh the map view.
					if (!getTreeViewer().getTree().isDisposed()) {
						try {
							TreeRefreshLock.lock();
							getTreeViewer().refresh(true);
						} finally {
							TreeRefreshLock.unlock();
						}
					}
				}
				
				@Override
				public void conditionalAttributesChanged() {
					//Make sure this runs on the SWT thread
					//Conditions changed as a result of conditionable attributes changing value
					ColorUtil.syncExec(new Runnable() {
						@Override
						public void run() {
							treeViewer.refresh();
							treeViewer.getTree().redraw();
						}
					});
				}
				
				@Override
				public void excludeStructureChanged() {
					//The Exclude content structure style has changed.
					// Both updates happen when exclude content structure is turned on or off. The
					// refresh waits for the UI thread, and the warning update is queued after it.
					ColorUtil.syncExec(new Runnable() {
						@Override
						public void run() {
							treeViewer.refresh();
						}
					});
					ColorUtil.asyncExec(new Runnable() {
						@Override
						public void run() {
							updateWarningVisibility();
						}
					});
				}
				
				@Override
				public void expansionChanged(boolean expectUserInteraction) {
					// No expandAll/collapseAll support in the map tree.
				}
				
				@Override
				public void conditionsCleared() {
					//No conditions are applied
					if (!ProfilingState.getInstance().isInactive()) {
						ColorUtil.syncExec(new Runnable() {
							@Override
							public void run() {
								treeViewer.refresh();
							}
						});
					}
					ColorUtil.asyncExec(new Runnable() {
						@Override
						public void run() {
							updateWarningVisibility();
						}
					});

				}
			});

		// Set up the tree control.
		tree = new Tree(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);

		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		layoutData.heightHint = 200;
		layoutData.widthHint = 300;
		tree.setLayoutData(layoutData);
		
		// mapController and clipboard are assigned later in this constructor. That is fine, because
		// this listener runs only on disposal.
		tree.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				mapController.dispose();
				conditionsManager.dispose();
				clipboard.dispose();
			}
		});

		// Reveal and redraw the selected item.
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				TreeItem[] selection = tree.getSelection();
				// Only the first selected item is scrolled into view.
				if (selection != null && selection.length > 0) {
					TreeItem treeItem = selection[0];
					if (treeItem != null) {
						tree.showItem(treeItem);
						tree.redraw();
					}
				}
			}
		});
		
		// The warning label goes into the parent of the tree's parent. It is hidden at once unless
		// a profile excludes structure.
		warningLabel = new WarningLabel(parent.getParent());
		warningLabel.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		updateWarningVisibility();

		mapController = new CustomizableMapController(rendererCustomizer) {
			@Override
			public void fireNodesChanged(final AuthorNode[] nodes) {
				//Refresh on fired event
				ColorUtil.syncExec(new Runnable() {
					@Override
					public void run() {
						if (!treeViewer.getTree().isDisposed()) {
							try {
								TreeRefreshLock.lock();
								for (int i = 0; i < nodes.length; i++) {
									treeViewer.refresh(nodes[i], true);
								}
							} finally {
								TreeRefreshLock.unlock();
							}
						}
					}
				});
			}
		};

		treeModel = new MapTreeModel(authorComponent, conditionsManager);
		treeViewer = new TreeViewer(tree);

		labelProvider = new MapLabelProvider(mapController, this, conditionsManager);
		// The field is set as well because the tooltip provider reads rendererCustomizer directly.
		this.rendererCustomizer = rendererCustomizer;
		labelProvider.setRendererCustomizer(this.rendererCustomizer);
		treeViewer.setLabelProvider(labelProvider);
		
		final MapTreePainter treeListener = new MapTreePainter(conditionsManager, labelProvider, tree); 
		// SWT calls PaintItem listeners in the order they were added, so the map painter draws
		// before the author paint listener.
		tree.addListener(SWT.PaintItem, treeListener);
		tree.addListener(SWT.PaintItem, new AuthorTreePaintListener(authorComponent));
		tree.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				treeListener.dispose();
			}
		});

		MapContentProvider contentProvider = new MapContentProvider(treeModel);
		treeViewer.setContentProvider(contentProvider);

		// A null action context is passed. This synchronizer pushes editor selections into this
		// tree.
		SelectionSynchronizer optionalSynchronizer = new SelectionSynchronizer(null, authorComponent, this);
		dndController = new MapDndController(authorComponent, optionalSynchronizer, aDITAMapTreeDropHandler);
		dndController.setTreeModel(treeModel);

		dropHandler = new DitaDropUtil(treeViewer, dndController, authorComponent, aDITAMapTreeDropHandler) {
			@Override
			protected void dropURLs(List<URL> fileURLs, DomElement overItem, boolean insertOver) {
				TopicInserter.insertTopics(
						getController(),
						fileURLs, 
						DitaMapTreeView.this, 
						overItem,
						insertOver ? DITATopicInsertionPosition.LAST_CHILD : DITATopicInsertionPosition.AFTER);
			}
		};

		// Drags carry only the local selection. Drops also accept files from outside the tree.
		treeViewer.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY,
				new Transfer[] { LocalSelectionTransfer.getTransfer() }, new TreeDragListener(treeViewer));
		treeViewer.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, new Transfer[] { LocalSelectionTransfer.getTransfer(), FileTransfer.getInstance() }, dropHandler);

		documentListener = new AuthorListenerAdapter(new SwtEventFilter(AuthorListenerAdapter.ALL_EVENTS), null) {
					@Override
					public void documentChanged(DomNode authorNode, AuthorDocumentEvent event) {
						if (suppressUpdates) {
							return;
						}
	
						boolean requiresFullRefresh = true;
						// Only a change to a condition attribute or to "class" refreshes just the
						// owner node. Any other event falls back to a refresh starting from the
						// changed node.
						if (event instanceof AttributeChangeEvent) {
							
							AttributeChangeEvent attrEvent = (AttributeChangeEvent) event;
							
							boolean conditionAttributeChanged = conditionsManager.isConditionAttribute(attrEvent
									.getAttributeName());
							if (conditionAttributeChanged) {
								// Refresh the color of the conditioned content.
								conditionsManager.invalidate(attrEvent.getOwnerNode());
							}
							
							if (conditionAttributeChanged
									|| "class".equals(attrEvent.getAttributeName())) {
								requiresFullRefresh = false;
								// The owner may be coalesced in the tree, so it is mapped to its
								// tree node before the refresh.
								Object businessObject = treeModel.toTreeNode(attrEvent.getOwnerNode());
								refreshNodesAndSelect(new Object[] {businessObject}, false, null);
							}
						}
	
						if (requiresFullRefresh) {
							// Full refresh fallback.
							if (authorNode != null && authorNode.getType() == AuthorNode.NODE_TYPE_ELEMENT &&
								((AuthorElement)authorNode).getAttribute("class") != null &&
								((AuthorElement)authorNode).getAttribute("class").getValue().contains(" bookmap/mainbooktitle ")
							) {
								// A book title changed, refresh from the root element.
								authorNode = (DomNode) ((AuthorElement)authorNode).getOwnerDocument().getRootElement();
							} else if (authorNode != null && authorNode.getType() == AuthorNode.NODE_TYPE_ELEMENT &&
								((AuthorElement)authorNode).getAttribute("class") != null &&
								((AuthorElement)authorNode).getAttribute("class").getValue().contains(" topic/title ")
							) {
								// A title changed, refresh from the root element.
								authorNode = (DomNode) ((AuthorElement)authorNode).getOwnerDocument().getRootElement();
							}
							
							// The node to select after the refresh is computed from the event, not
							// the changed node.
							AuthorNode parent = MapNodeUtil.getNodeToSelect(authorNode, event);
							refreshNodesAndSelect(new AuthorNode[] { authorNode }, true, parent);
						}
					}
	
					@Override
					public void caretMoved(AuthorCaretEvent authorCaretEvent) {
					}
					
					@Override
					public void documentReplaced(DomDocument oldDocument, DomDocument newDocument) {
						if (!suppressUpdates) {
							// Order matters: update conditions, reset the model, then drop cached
							// keys before the viewer is given a fresh input object. The new input
							// makes the viewer discard all old elements.
							conditionsManager.update(false, false);
							treeModel.reset();
							clearKeyCache();
							treeViewer.setInput(new Object());
							Object root = treeModel.getRoot();
							// When the root has children, the first child is expanded one level
							// and selected.
							if (root != null && treeModel.getChildCount(root) > 0) {
								treeViewer.expandToLevel(treeModel.getChild(root, 0), 1);
								treeViewer.setSelection(new StructuredSelection(treeModel
										.getChild(root, 0)));
							}							
						}
					}
				};
		documentListener.setEnabled(true);
		
		// The listener is attached only when a controller exists at construction time. Otherwise
		// document changes do not reach this view.
		if(authorComponent.getController() != null){
			authorComponent.getController().addDocumentListener(documentListener);
		}
		

		xmlEditor.addDocumentTypeListener(new DocumentTypeListener() {
			@Override
			public void documentTypeChanged(DocumentTypePO documentDescriptor, ExtensionsBundle extensionsBundle,
					long callerID) {
				ColorUtil.asyncExec(new Runnable() {
					@Override
					public void run() {
						// The tree may be disposed by the time the queued refresh runs.
						if (!treeViewer.getTree().isDisposed()) {
							try {
								TreeRefreshLock.lock();
								treeViewer.refresh(true);
							} finally {
								TreeRefreshLock.unlock();
							}
						}
					}
				});
			}
		});

		clipboard = new Clipboard(treeViewer.getControl().getDisplay());
		
		ColorUtil.installTooltip(treeViewer, tooltipProvider, true);
		
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}
	
	/**
	 * @return The content model of the map.
	 */
	public MapContentModel getContentModel() {
		return treeModel;
	}

	/**
	 * The map tree model.
	 * 
	 * @return The tree model corresponding to the Dita map.
	 */
	public TreeModel getTreeModel() {
		return getContentModel();
	}

	@Override
	public AuthorNode[] getSelectedNodes(boolean topMost) {
		final List selected = new ArrayList();
		// syncExec blocks until the UI thread has filled the list. This makes the method usable
		// from non-UI threads.
		ColorUtil.syncExec(new Runnable() {
			@Override
			public void run() {
				IStructuredSelection s = (IStructuredSelection) treeViewer
						.getSelection();
				if (!s.isEmpty()) {
					Iterator it = s.iterator();
					while (it.hasNext()) {
						selected.add(it.next());
					}
				}
			}
		});
		AuthorNode[] toReturn = (AuthorNode[]) selected.toArray(new AuthorNode[0]);
		return topMost ? SelectionNodes.topMostNodes(toReturn) : toReturn;
	}

	/**
	 * @return <code>false</code> because here we aren't interested in the
	 *         SchemaManager being aware of current selection changes.
	 */
	public boolean isSelectionAllowed() {
		return false;
	}

	/**
	 * Turns the filtering of the map controller on or off and updates the conditions.
	 * 
	 * @param filtering <code>true</code> to turn the filtering on.
	 */
	public void setFiltering(boolean filtering) {
		if (filtering) {
			mapController.startFiltering();
		} else {
			mapController.reset();
		}
		
		if (conditionsManager != null) {
			conditionsManager.update(true, false);
		}
	}

	/**
	 * Update the info related to the current SharePoint state.
	 */
	public void updateSharePointState() {
		// The stored check-out state is kept as it is when SharePoint is disabled, the root is not
		// a node, or no item info is found.
		if (sharePointEnabled) {
			Object root = treeModel.getRoot();
			if (root instanceof AuthorNode) {
				SharePointItemInfo item = SharePointUtil.getItemInfo(((AuthorNode) root).getXMLBaseURL());
				if (item != null) {
					checkedOut = item.isCheckedOut();
					checkedOutTo = item.getCheckedOutTo();
				}
			}
		}
	}

	public void updateNodeText(AuthorNode node, String newLabel) {
		mapController.setNodeText(node, newLabel);
		ColorUtil.syncExec(new Runnable() {
			@Override
			public void run() {
				treeViewer.refresh();
			}
		});
	}
	
	public void setSelectedPaths(final TreePath[] paths) {
		// A null or empty array does nothing. Each path selects its last component, and the
		// selection is revealed.
		if (paths != null) {
			if (paths.length > 0){
				ColorUtil.syncExec(new Runnable() {
					@Override
					public void run() {
						java.util.List toSelect = new ArrayList();
						for (int i = 0; i < paths.length; i++) {
							toSelect.add(paths[i].getLastPathComponent());
						}
						treeViewer.setSelection(new StructuredSelection(toSelect), true);
					}
				});
			}
		}
	}

	public void selectNode(AuthorNode node) {
		setSelectedPaths(new TreePath[] { new TreePath(treeModel.getPathToRoot(node))});
	}

	public AuthorNode selectTopicNode(URL topicUrl,
			KeyrefResolver.PathResolver pathResolver) {
		AuthorNode node = null;
		java.util.List nodes = new ArrayList();
		LinkedHashMap keys = null;
		try {
			// Any failure leaves keys null, and references are then found without keys.
			keys = KeyDefinitionsManager.getInstance().getKeys(new URL(treeModel.getEditorComponent().getController().getDocumentInfo().getSystemID()));
		} catch (Exception e) {
			// Nothing. It's ok, keys are optional.
		}
		TopicReferenceFinder.findReferences(getContentModel(), topicUrl, nodes, keys);
		if (!nodes.isEmpty()){
			java.util.List relatedNodes = KeyrefResolver.filterRelatedNodes(topicUrl, nodes, pathResolver);
			// The first related node is the default choice. When there are several, the one whose
			// start offset is nearest the first selected item wins, and on a tie the earlier one
			// stays. For example, with the selection at offset 120 and candidates at 40 and 150,
			// the distances are 80 and 30, so 150 is chosen.
			node = (AuthorNode) relatedNodes.get(0);
			if (relatedNodes.size() > 1){
				TreeSelection selection = (TreeSelection) treeViewer
						.getSelection();
				if (selection != null && !selection.isEmpty()) {
					org.eclipse.jface.viewers.TreePath localPath = selection.getPaths()[0];
					if (localPath != null && localPath.getLastSegment() != null) {
						// Find the node which is closest to the selected one.
						AuthorNode pathEl = (AuthorNode) localPath.getLastSegment();
						// The root element of the map.
						AuthorElement documentNode = null;
						Object root = treeModel.getRoot();
						if (root instanceof AuthorDocument) {
							documentNode = ((AuthorDocument) root).getRootElement();
						}
						// The default is kept if the model root is not an AuthorDocument.
						if (documentNode != null){
							int minDiff = Integer.MAX_VALUE;
							for(Iterator i = relatedNodes.iterator(); i.hasNext();){
								AuthorNode relatedNode = (AuthorNode) i.next();
								int diff = Math.abs(pathEl.getStartOffset()
										- relatedNode.getStartOffset());
								if(diff < minDiff){
									minDiff = diff;
									node = relatedNode;
								}
							}
						}				
					}
				}			
			}
			if(node != null){
				java.util.List usedNodes = new ArrayList();
				usedNodes.add(node);
				treeViewer.setSelection(new StructuredSelection(usedNodes), true);
			}
		}
		return node;
	}
	
	/**
	 * Returns the shell of the underlying SWT tree.
	 * 
	 * @return The shell containing the Dita map tree.
	 */
	public Object getShell() {
		return tree.getShell();
	}

	/**
	 * The clipboard used by the tree.
	 * 
	 * @return The clipboard.
	 */
	public Clipboard getClipboard() {
		return clipboard;
	}

	/**
	 * Remove the cached keys.
	 */
	public void clearKeyCache() {
		synchronized (DitaMapTreeView.this) {
			keyCache = null;
		}
	}

	public KeySpace getKeys(DitaEnvironment ditaOTEnv) {
		// Only the null-environment result is cached. An explicit environment is gathered again on
		// every call.
		if (ditaOTEnv == null) {
			synchronized (DitaMapTreeView.this) {
				if (keyCache == null) {
					if (treeModel == null
							|| treeModel.getEditorComponent() == null 
							|| treeModel.getEditorComponent().getController() == null
							|| treeModel.getEditorComponent().getController().getDocumentInfo() == null) {
						// This empty result is not cached, so a later call tries again once the
						// document info exists.
						return new KeySpace();
					}
					
					if (gatheringKeys) {
						logger.error("RECURSIVE CALL TO GATHER KEYS LEADS TO STACK OVERFLOW", new Exception());
						return new KeySpace();
					}
					
					try {
						gatheringKeys = true;
						String systemId = treeModel.getEditorComponent().getController().getDocumentInfo().getSystemID();
						DitaEnvironment env = DitaEnvironments.createEnvironment(null, new URL(systemId));
						keyCache = KeyGatherer.gatherKeys(treeModel, env, null, true, true);
					} catch (MalformedURLException e) {
						logger.error(e.getMessage(), e);
						// The cache stays null, and the flag is still reset in finally.
						throw new IllegalStateException(e);
					} finally {
						gatheringKeys = false;
					}
				}
				return keyCache;
			}
		}
		// DitaOT env specified externally. Do not cache it.
		return KeyGatherer.gatherKeysWithEnvironment(treeModel,
				ditaOTEnv);
	}
	
	/**
	 * Refresh the given nodes and also ensure the given node are selected in
	 * the tree.
	 * 
	 * @param author_nodes Nodes that changed.
	 * @param select <code>true</code> to select a node after the nodes
	 * refresh is done.
	 * @param node The node to be selected after the nodes refresh.
	 */
	private void refreshNodesAndSelect(final Object[] author_nodes, boolean select,
			AuthorNode node) {
		// A null array does nothing.
		if (author_nodes != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Changed coalesce:"
						+ Arrays.asList(author_nodes));
			}
			try {
				TreeRefreshLock.lock();
				try {
					for (int i = 0; i < author_nodes.length; i++) {
						// Coalesced nodes are replaced in the caller's array by their tree nodes,
						// so the array is changed in place.
						if (MapNodeUtil.isCoalesced((AuthorNode)author_nodes[i])) {
							author_nodes[i] = treeModel
									.toTreeNode(author_nodes[i]);
						}
						conditionsManager.invalidate(
								(AuthorNode) author_nodes[i]);
						treeViewer.refresh(author_nodes[i], true);
					}
					if (select) {
						// With no explicit node, the last refreshed node is selected.
						Object toSelect = node != null ? node : author_nodes[author_nodes.length - 1];
						if (MapNodeUtil.isCoalesced((AuthorNode)toSelect)) {
							toSelect = treeModel.toTreeNode(toSelect);
						}
						treeViewer.setSelection(new StructuredSelection(
								toSelect));
					}
				} catch (final RuntimeException e) {
					if (logger.isDebugEnabled()) {
						logger.debug("Node changed failed, probably a coalescing problem: " + e, e);
					}
				}
			} finally {
				TreeRefreshLock.unlock();
			}
			// Cached keys are dropped after every refresh, even one that failed, because map
			// changes can alter key definitions.
			clearKeyCache();
		}
	}

	/**
	 * Refresh the given nodes.
	 *  
	 * @param authorNodes Nodes that needs refresh.
	 */
	public void refreshNodes(AuthorNode[] authorNodes) {
		refreshNodesAndSelect(authorNodes, false, null);
	}

	/**
	 * Gets the conditions manager.
	 * 
	 * @return The conditions manager.
	 */
	public ConditionsManager getConditionsManager() {
		return conditionsManager;
	}

	/**
	 * Revalidate a topics node.
	 * 
	 * @param node The node to revalidate.
	 */
	public void revalidateNode(AuthorNode node) {
		if (treeModel.getEditorComponent() != null && treeModel.getEditorComponent().getController() != null) {
			treeModel.getEditorComponent().getController().revalidateNode((DomNode) node);
		}
	}

	public MapController getMapController() {
		return mapController;
	}

	/**
	 * Check if the edited Dita map is open in a repository.
	 * 
	 * @return <code>true</code> if the map is opened in a repository.
	 */
	public boolean isSharePointEnabled() {
		return sharePointEnabled;
	}

	/**
	 * Set if the working Dita map is opened in a repository.
	 * 
	 * @param sharePointEnabled SharePoint enabled flag.
	 */
	public void setSharePointEnabled(boolean sharePointEnabled) {
		this.sharePointEnabled = sharePointEnabled;
	}

	/**
	 * Check if the Dita map is checked out or not.
	 * 
	 * @return <code>true</code> if the map is checked out.
	 */
	public boolean isCheckedOut() {
		return checkedOut;
	}

	/**
	 * Set the checked out state of the map.
	 * 
	 * @param checkedOut <code>true</code> if checked out.
	 */
	public void setCheckedOut(boolean checkedOut) {
		this.checkedOut = checkedOut;
	}

	/**
	 * @return The name of the user who checked out the map.
	 */
	public String getCheckedOutTo() {
		return checkedOutTo;
	}

	/**
	 * Set the name of the user who checked out the map.
	 * 
	 * @param checkedOutTo The user name.
	 */
	public void setCheckedOutTo(String checkedOutTo) {
		this.checkedOutTo = checkedOutTo;
	}

	/**
	 * Reload the whole Dita map view.
	 */
	public void reloadView() {
		// The selection is captured before the invalidation and reset, then restored after the
		// refresh on the UI thread.
		final ISelection selection = treeViewer.getSelection();
		
		// This runs on the caller's thread. Only the tree refresh is sent to the UI thread.
		DitaMapSupport.invalidate(treeModel.getEditorComponent().getController(), true);
		mapController.reset();
		
		// Update the info related to the current SharePoint state.
		if (sharePointEnabled) {
			Object root = treeModel.getRoot();
			if (root instanceof AuthorNode) {
				SharePointItemInfo item = SharePointUtil.getItemInfo(((AuthorNode) root).getXMLBaseURL());
				if (item != null) {
					checkedOut = item.isCheckedOut();
					checkedOutTo = item.getCheckedOutTo();
				}
			}
		}
		// Refresh the tree.
		ColorUtil.syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					TreeRefreshLock.lock();
					treeViewer.refresh();
					treeViewer.setSelection(
							selection);
				} finally {
					TreeRefreshLock.unlock();
				}
			}
		});
	}

	/**
	 * Get the related editor if one is available.
	 * 
	 * @return The related editor or <code>null</code>.
	 */
	public XmlEditor getXmlEditor() {
		return xmlEditor;
	}

	/**
	 * Update the content of the warning label based on the exclude content
	 * structure setting of the current conditions structure profile.
	 */
	private void updateWarningVisibility() {
		// The warning is shown only when exclude content structure is on, profiling is active, and
		// a profile is set. Every other case hides it.
		if (conditionsManager.isExcludeContentStructure() && !ProfilingState.getInstance().isInactive()) {
			ProfileConditionsSetInfoPO currentProfile = conditionsManager.getProfileConditionsSetInfo();
			if (currentProfile != null) {
				String profileName = currentProfile.getConditionSetName();
				String warningText = MessageFormat.format(messages.getString(
							"Excluded_content_structure_warning"), profileName);
				warningLabel.setMessage(warningText);
				ColorUtil.setVisible(warningLabel, true);
			} else {
				ColorUtil.setVisible(warningLabel, false);
			}
		} else {
			ColorUtil.setVisible(warningLabel, false);
		}
	}

	/**
	 * Set the current Sharepoint user.
	 * 
	 * @param currentUser User info.
	 */
	public void setCurrentUser(CurrentUserInfo currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * @return Information about the current user.
	 */
	public CurrentUserInfo getCurrentUser() {
		return currentUser;
	}

	public AuthorDocumentController getController() {
		return treeModel.getEditorComponent().getController();
	}

	@Override
	public AuthorNode getFirstSelectedNode() {
		AuthorNode[] sel = getSelectedNodes(false);
		if(sel != null && sel.length > 0){
			return sel[0];
		} else {
			return null;
		}
	}

	public MapLabelProvider getLabelProvider() {
		return this.labelProvider;
	}

	public void setSuppressUpdates(boolean suppressUpdates) {
		this.suppressUpdates = suppressUpdates;
	}

	public DitaDropUtil getDropHandler() {
		return this.dropHandler;
	}

	/**
	 * @return The keys context: the map chosen to give the keys.
	 */
	public ContextKeyManager getKeysContext() {
		return ContextKeyManager.getDefault();
	}

	/**
	 * @param refreshAll <code>true</code> when the next refresh renders every node again, so the
	 * cached keys that the labels use are dropped.
	 */
	public void setRefreshAll(boolean refreshAll) {
		if (refreshAll) {
			clearKeyCache();
		}
	}

}
