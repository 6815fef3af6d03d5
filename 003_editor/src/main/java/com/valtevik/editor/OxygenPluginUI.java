/*
 * Implements the application UI services for the editor inside the Eclipse workbench. It shows
 * dialogs, status-line messages and file choosers, opens editors, and routes validation, search
 * and transformation output either to workspace markers or to workbench views. Most work that
 * touches widgets is pushed onto the SWT display thread through ColorUtil.runSync or runAsync.
 * Blocking calls pass their answer out through one-element arrays or the dialogAnswer field, which
 * are read after runSync returns. The view getters look a view up on the active page, bring it to
 * top or open it, and store it in an instance field that later update and clear calls reuse.
 */
package com.valtevik.editor;

import com.valtevik.dxsl.infoarea.WatchView;
import com.valtevik.editor.resources.UrlFileResolver;
import com.valtevik.editor.document.DocumentAdaptor;
import com.valtevik.editor.editors.OxygenBaseEditor;
import com.valtevik.editor.editors.EditorFactory;
import com.valtevik.editor.editors.EditorTypes;
import com.valtevik.editor.editors.author.TableWidthQuestion;
import com.valtevik.editor.editors.EditorContainer;
import com.valtevik.editor.editors.dita.DitaMapsEditorLocator;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;
import com.valtevik.editor.editors.dita.transform.DitaMapTransformer;
import com.valtevik.editor.editors.xml.FileChooser;
import com.valtevik.editor.editors.xml.fragment.FragmentEditor;
import com.valtevik.editor.masterfiles.MasterFilesSupportImpl;
import com.valtevik.editor.swtutil.CheckboxDialog;
import com.valtevik.editor.swtutil.ComplexDialog;
import com.valtevik.editor.swtutil.ExceptionDetailsDialog;
import com.valtevik.editor.swtutil.Icons;
import com.valtevik.editor.swtutil.EncodingChooserFactory;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.util.EditorAdditionalInfo;
import com.valtevik.editor.util.EditorOpener;
import com.valtevik.editor.util.EditorUtil;
import com.valtevik.editor.util.ProblemReporter;
import com.valtevik.editor.util.ResourceRefresher;
import com.valtevik.editor.view.ComponentDependencesHierarchyView;
import com.valtevik.editor.view.DBTableExplorerView;
import com.valtevik.editor.view.DITAMapsManagerView;
import com.valtevik.editor.view.DependencesHierarchyView;
import com.valtevik.editor.view.OxygenBrowserView;
import com.valtevik.editor.view.OxygenResultsMapView;
import com.valtevik.editor.view.OxygenSequenceView;
import com.valtevik.editor.view.OxygenTextView;
import com.valtevik.editor.view.ResultsViewFacade;
import com.valtevik.editor.view.XPathResultsView;
import com.valtevik.editor.workspace.DocumentResourceFactories;
import com.valtevik.editor.workspace.ResourceManagerFactories;
import com.valtevik.editor.workspace.project.ProjectResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.part.FileEditorInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.basic.xml.encoding.EncodingChooser;
import ro.dalvetec.db.DBTableModel;
import ro.dalvetec.db.nxd.sequence.SequenceModel;
import ro.dalvetec.diff.ui.DiffFilePresenter;
import ro.dalvetec.document.DPIDetailedExceptionUtil;
import ro.dalvetec.document.DetailedExceptionInfo;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.ecss.dita.DitaDocumentTypes;
import ro.dalvetec.ecss.dita.mapeditor.DITAMapContextResolver;
import ro.dalvetec.ecss.images.xmlimages.XMLFragmentEditor;
import ro.dalvetec.exml.ApplicationUI;
import ro.dalvetec.exml.ConfirmDialog;
import ro.dalvetec.exml.PreferencePagePresenter;
import ro.dalvetec.exml.ProductFeatures;
import ro.dalvetec.exml.StatusMessages;
import ro.dalvetec.exml.editor.EditorManager;
import ro.dalvetec.exml.editor.FindResultsType;
import ro.dalvetec.exml.editor.MessageResultsType;
import ro.dalvetec.exml.editor.ProblemResultsType;
import ro.dalvetec.exml.editor.ReferencesResultType;
import ro.dalvetec.exml.editor.ResourceManagerFactory;
import ro.dalvetec.exml.editor.components.ComponentDependencies;
import ro.dalvetec.exml.editor.finders.DocumentResourceFactory;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.editor.results.iterator.ResultsMapModel;
import ro.dalvetec.exml.editor.validate.ValidationEditor;
import ro.dalvetec.exml.editor.xmleditor.EditorContext;
import ro.dalvetec.exml.editor.xmleditor.transform.TransformationHelper;
import ro.dalvetec.exml.editor.xmleditor.transform.ant.AntTransformationHelper;
import ro.dalvetec.exml.editor.xmleditor.transform.chemistry.ChemistryTransformationHelper;
import ro.dalvetec.exml.editor.xmleditor.transform.dita.DitaTransformationHelper;
import ro.dalvetec.exml.editor.xmleditor.xpath.XPathResult;
import ro.dalvetec.exml.editor.xproc.transform.XProcTransformationHelper;
import ro.dalvetec.exml.masterfiles.DisabledMasterFilesSupport;
import ro.dalvetec.exml.masterfiles.MasterFilesSupport;
import ro.dalvetec.exml.modules.descriptors.ModuleDescriptor;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.project.ProjectRefreshRequest;
import ro.dalvetec.exml.project.WorkspaceResourceProvider;
import ro.dalvetec.security.Sandbox;
import ro.dalvetec.ui.ExceptionDetails;
import ro.dalvetec.ui.InputValidator;
import ro.dalvetec.ui.LocationProvider;
import ro.dalvetec.util.ExceptionUtil;

/**
 * Oxygen Eclipse plugin UI functionality.
 */
public class OxygenPluginUI extends ApplicationUI {
	/**
	 * <p><b>Description:</b> logger.</p>
	 */
	private static final Logger LOG = LoggerFactory.getLogger(OxygenPluginUI.class);
	/**
	 * Title associated to some error messages.
	 */
	private static final String PLUGIN_TITLE = "oXygen XML Plugin";
	
	public static final int DEFAULT_VALUE = 1;
	
	/**
	 * The icon used in the status line for status ERROR.
	 */
	public static final Image ERROR_ICON = Icons.ERROR.createImage();
	
	/**
	 * The icon used in the status line for status INFO.
	 */
	public static final Image INFO_ICON = Icons.INFO.createImage();
	
	/**
	 * The icon used in the status line for status WARNING.
	 */
	public static final Image WARNING_ICON = Icons.WARNING.createImage();
	
	/**
	 * The single XPath results view.
	 */
	private XPathResultsView xpathResultsView = null;
	
	/**
	 * The simple text (HTML) view.
	 */
	private OxygenTextView textView = null;

	/**
	 * The sequence view.
	 */
	private OxygenSequenceView sequenceView = null;
	/**
	 * The browser view.
	 */
	private OxygenBrowserView browserView = null;
	/**
	 * Results map view.
	 */
	private OxygenResultsMapView resultsMapView = null;

  /**
   * <p><b>Description:</b> Tree database table explorer view.</p>
   */
  private DBTableExplorerView dbTableExplorerView = null;
  
  /**
   * Watch View.
   */
  private WatchView watchView = null;

  /**
   * The preference page presenter.
   */
  private final PreferencePagePresenter preferencePagePresenter = new PreferencePagePresenterImpl();

  /**
   * Dialog answer.
   */
  private boolean dialogAnswer;
  
  /**
   * <p><b>Description:</b> Master files support.</p>
   */
  private MasterFilesSupport masterFilesSupport;
  
  /**
   * Adds a result, running with all permissions.
   * 
   * @param sourceId    message source id.
   * @param info        information about the result.
   * @param readyToShow whether ready to be presented.
   * @param select      whether to select.
   */
	private static void addResultPrivileged(final String sourceId,
											final DocumentPositionedInfo info,
											final boolean readyToShow,
											final boolean select) {
		// Every single-result entry point for messages, problems, search references, spell check
		// and SQL comes through here. The routing runs as the body of a PrivilegedAction handed to
		// Sandbox.runWithAllPerms, and the action returns null because only its side effect
		// matters.
		Sandbox.runWithAllPerms(
			new PrivilegedAction<Object>() {
				@Override
				public Object run() {
					routeResult(sourceId, info, readyToShow, select);
					return null;
				}
			});
	}

	/**
	 * Report a problem.
	 * SECURITY: This code runs with all permissions.
	 * @param sourceId   message source id.
	 * @param info       information about the problem.
	 * @param readyToShow whether ready to be presented.
	 * @param select     whether to select.
	 */
	private static void routeResult(final String sourceId,
			final DocumentPositionedInfo info,
			final boolean readyToShow,
			final boolean select) {
		// A result without a system ID always goes to the results view. One with a system ID is
		// first resolved to a workspace file. A malformed URL or any resolver failure leaves file
		// null, which also sends the result to the results view.
		if(info.getSystemID() != null) {
			IFile file = null;
			try {
				file = UrlFileResolver.toFile(new URL(info.getSystemID()));
			}catch(Exception e){
				// Ignore.
			}
			
			// The categories are compared with their localized strings, so sourceId must equal the
			// translated "Errors", "Warnings" or "Batch_validation_problems" exactly. A name with
			// a suffix, such as "Errors - a.xml", does not match and falls through to the results
			// view. A match whose file exists becomes a marker with IMarker.SEVERITY_ERROR,
			// whichever of the three categories matched.
			if((sourceId.equals(Messages.getString("Errors"))  // NOI18N
					|| sourceId.equals(Messages.getString("Warnings")) // NOI18N
					|| sourceId.equals(Messages.getString("Batch_validation_problems")))       // NOI18N
					&& file != null && file.exists()) {
				// findBaseEditor blocks on the display thread to find the open editor for the
				// file, and it may yield null. If creating the marker throws, the exception is
				// swallowed, and the result is then neither a marker nor an entry in the results
				// view.
				try {
					ProblemReporter.reportProblem(findBaseEditor(file), file, file, info, IMarker.SEVERITY_ERROR);
				} catch (Exception e) {
					// Ignore.
				}
			}else{
				// The results view is only touched inside this runnable, so the add happens on the
				// display thread. readyToShow and select pass through unchanged.
				ColorUtil.runSync(new Runnable() {
					@Override
					public void run() {								
						ResultsViewFacade.getInstance().add(sourceId, info, readyToShow, select);
					}
				});
			}
		}else{
			
			ColorUtil.runSync(new Runnable() {
				@Override
				public void run() {
					ResultsViewFacade.getInstance().add(sourceId, info, readyToShow, select);
				}
			});
		}
	}

  @Override
  public void addResult(String description, String location) {
    // Delegates with a null errorType, so the text view applies whatever style it uses when no
    // severity is given.
    addResult(description, location, null);
  }

  /**
   * Add result to the corresponding text view.
   * 
   * @param description
   *          Result description.
   * @param location
   *          Result location.
   * @param errorType
   *          Error message severity style. ("ERROR", "INFO"...)
   */
  public void addResult(final String description, final String location, final String errorType) {
    // getTextView(true) finds the text view and brings it to top, or opens it, so adding a result
    // can make the view appear. The disposed check also covers the view returned by showView, and
    // a null view means the result is silently dropped.
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        OxygenTextView view = getTextView(true);
        if (view != null && !view.isDisposed()) {
          view.add2Content(location, description, errorType, false);
        }
      }
    });
  }

	/**
	 * Get hold of the editor where the problem was reported.
	 * @param file the file.
	 * @return the editor.
	 */
	private static DocumentAdaptor findBaseEditor(final IFile file) {
		// The one-element array carries the editor found on the display thread out of the
		// runnable. It is read only after runSync has returned.
		final OxygenBaseEditor[] passBack = new OxygenBaseEditor[1];
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				IEditorPart editor = ColorUtil.getActivePage().findEditor(
						new FileEditorInput(file));
				// A plain OxygenBaseEditor is used as it is. An EditorContainer wraps one and
				// exposes it through getBaseEditor. Any other editor type, or no editor open for
				// the file, leaves the slot null.
				if(editor instanceof OxygenBaseEditor) {
					passBack[0] = ((OxygenBaseEditor)editor);
				} else if(editor instanceof EditorContainer) {
					passBack[0] = ((EditorContainer)editor).getBaseEditor();
				}
			}
		});
		// Returns null when no suitable editor is open. Both callers pass that null on to
		// ProblemReporter as its editor argument.
		return passBack[0] == null? null: passBack[0].getDocumentAdaptor();
	}

  /**
   * The public entry always asks for the unreported problems to be grouped per editor location
   * (onEveryValidation true).
   */
  public void showValidationResults(String validatorName, List<? extends DocumentPositionedInfo> problemList, IFile fileToValidate,
      boolean forceReport, boolean openProblemsView, int defaultSeverity) {
    showValidationResultsImpl(validatorName, problemList, fileToValidate, forceReport, openProblemsView, defaultSeverity, true);
  }
	
	public void showValidationResultsImpl(String validatorName, 
			List<? extends DocumentPositionedInfo> problemList, 
			IFile fileToValidate, 
			boolean forceReport, 
			boolean openProblemsView,
			int defaultSeverity,
			boolean onEveryValidation) {
		// Without an active workbench page nothing is reported, neither markers nor results view
		// entries, and the whole list is dropped.
		IWorkbenchPage pp = ColorUtil.getActivePage(); 
		if(pp == null) {
			return;
		}
		
		
		// Caps the number of problems. For example, if the option holds 100 and 250 problems
		// arrive, only the first 100 are kept, copied into a new ArrayList so the shortened list
		// does not depend on the caller's list.
		int maxErrorNo = Options.getInstance().getIntegerProperty(
				"validate.max.errors.number");
		if(problemList!= null && problemList.size() > maxErrorNo) {
			problemList = new ArrayList<DocumentPositionedInfo>(
					problemList.subList(0, maxErrorNo));
		}
		
		// Unless the report is forced, the set of workspace files touched by the problems goes to
		// ProblemReporter.reportProblemFiles with the default severity before any single problem
		// is reported.
		if(!forceReport && problemList != null) {
			ProblemReporter.reportProblemFiles(collectFiles(problemList), 
					defaultSeverity);
		}

		if(problemList != null) {
			// numberOfUnresolvedFiles is never incremented, so later it acts as zero and only the
			// size of unreported decides whether the results view is fed.
			int numberOfUnresolvedFiles = 0;
			List unreported = new ArrayList();
			
			for(DocumentPositionedInfo dpi: problemList) {

        // Each problem is placed as a marker on its workspace file when one can be found; all
        // others are collected for the results view, as is a problem whose marker cannot be
        // created (CoreException).
        try {
          IFile iFile = null;
          try {
            // A malformed system ID leaves iFile null, and the code then tries the editor input
            // fallback below.
            iFile = UrlFileResolver.toFile(new URL(dpi.getSystemID()));
          } catch (MalformedURLException e) {
            // Ignore
          }
          // When the URL does not map to a workspace file, the problem may still carry the editor
          // it came from. If that editor edits a workspace file, the marker goes on that file.
          if (iFile == null && dpi.getECAdditionalInfo() instanceof EditorAdditionalInfo) {
            EditorAdditionalInfo ecai = (EditorAdditionalInfo) dpi.getECAdditionalInfo();
            if (ecai.getEditorInput() instanceof IFileEditorInput) {
              iFile = ((IFileEditorInput) ecai.getEditorInput()).getFile();
            }

          }

          if (iFile != null && iFile.exists()) {
		    	  // The problem's own file carries the marker, while fileToValidate is passed as
		    	  // the validated file and may be null, as it is when routeProblemResults calls
		    	  // in.
		    	  ProblemReporter.reportProblem(findBaseEditor(iFile), iFile, fileToValidate, dpi, defaultSeverity);
		      } else {
		        unreported.add(dpi);
		      }
        } catch (CoreException e) {
          // We cannot report it as a marker.
          unreported.add(dpi);
        }
			}
			// With the counter at 0 this is true exactly when at least one problem could not
			// become a marker. For example, 5 problems of which 3 became markers leave 2
			// unreported and give true, while 5 of 5 reported gives false.
			boolean resolvedFiles = numberOfUnresolvedFiles < unreported.size();
			if (resolvedFiles) {			  
			  if (onEveryValidation) {
          // Each distinct editor location gets its own results category. For example, validator
          // "Errors" with two problems in a.xml and one in b.xml adds "Errors - a.xml" with two
          // entries and "Errors - b.xml" with one, in HashMap order rather than the order of the
          // problems.
          Map<String, List<DocumentPositionedInfo>> groupByEditorLocation = groupByEditorLocation(unreported);
          for (String key : groupByEditorLocation.keySet()) {
            String subvalidatorName = validatorName;
            // A null validator name stays null for every group instead of becoming " - name".
            if (subvalidatorName != null) {
              subvalidatorName = subvalidatorName + " - " + URLUtil.extractFileName(key);
            }
            ResultsViewFacade.getInstance().addResults(subvalidatorName, groupByEditorLocation.get(key), false);
          }
			  } else {
			    // Without grouping, all unreported problems go into one category named by the
			    // validator.
			    ResultsViewFacade.getInstance().addResults(validatorName, unreported, false);
			  }
			}
			// The results view is only brought up when something was actually added to it and the
			// caller asked for it.
			if (resolvedFiles && openProblemsView) {
			  ResultsViewFacade.getInstance().show();
			}
		}
	}

	/**
	 * Collect the set of files from which problems were reported.
	 * @param problemList the reported problems.
	 * @return the workspace files of the problems.
	 */
	private static Set collectFiles(List<? extends DocumentPositionedInfo> problemList) {
		// Problems whose system ID is not a valid URL, or does not resolve to a workspace file,
		// add nothing. Duplicate files collapse because the result is a HashSet.
		Set files = new HashSet();
		Iterator<? extends DocumentPositionedInfo> problems = problemList.iterator();
		while(problems.hasNext()) {
			DocumentPositionedInfo dpi = problems.next();
			try {
				IFile file = UrlFileResolver.toFile(new URL(dpi.getSystemID()));
				if(file != null) {
					files.add(file);
				}
			} catch (MalformedURLException e) {
				// Ignore.
			}
		}
		return files;
	}
	
  /**
   * Groups the given DPIs by their editor's location.
   * 
   * @param unreported
   *          A list of {@link DocumentPositionedInfo} that were not matched to
   *          an existing eclipse model element.
   *          
   * @return The grouped DPIs.
   */
  private static Map<String, List<DocumentPositionedInfo>> groupByEditorLocation(List unreported) {
    // A HashMap keyed by location holds the groups, so the order in which the groups are later
    // iterated is not the order of the problems.
    Map<String, List<DocumentPositionedInfo>> groups = new HashMap<String, List<DocumentPositionedInfo>>();
    for (Iterator iterator = unreported.iterator(); iterator.hasNext();) {
      DocumentPositionedInfo dpi = (DocumentPositionedInfo) iterator.next();
      try {
        // The key comes from URLUtil.getEditorLocationKey, so problems whose URLs map to the same
        // key share one group.
        addToGroup(groups, URLUtil.getEditorLocationKey(new URL(dpi.getSystemID()), false), dpi);
      } catch (MalformedURLException e) {
        // All problems with a malformed system ID share the null key, which HashMap allows.
        addToGroup(groups, null, dpi);
      }

    }

    return groups;
  }

  /**
   * Add the given DPI to the given group.
   * 
   * @param groups
   *          Grouping with multiple keys.
   * @param key
   *          The key for this DPI.
   * @param dpi
   *          DocumentPositionedInfo which was not matched to an eclipse model element.
   */
  private static void addToGroup(Map<String, List<DocumentPositionedInfo>> groups, String key, DocumentPositionedInfo dpi) {
    // Get-or-create: the first problem for a key creates its list, and later ones append, keeping
    // their relative order within the group.
    List<DocumentPositionedInfo> dpis = groups.get(key);
    if (dpis == null) {
      dpis = new ArrayList<DocumentPositionedInfo>();
      groups.put(key, dpis);
    }

    dpis.add(dpi);
  }

  public void updateResults(String requester, String modelAsText, String type) {
    // Delegates with showOnTop false and no base URL, so HTML content gets no injected base
    // element.
    updateResults(requester, modelAsText, type, false, null);
  }

  public void updateResults(String description, String view, String type, boolean showOnTop) {
    // Delegates without a base URL, so relative links in HTML output are left as they are.
    updateResults(description, view, type, showOnTop, null);
  }

	public void updateResults(String description, final String model, final String type, final boolean showOnTop, URL location) {
	  // Only the exact type "text/html" goes to the browser view, and any other type string,
	  // including null, goes to the text view. description becomes the view's location or title,
	  // and location becomes the base URL for relative links.
	  if ("text/html".equals(type)) {
	    updateBrowserView(model, description, showOnTop, location);
	  } else {
	    updateTextView(model, description, type, showOnTop);
	  }
	}

  /**
   * <p><b>Description:</b> Updates the text view with the content.</p>
   * @param modelAsDOM The model.
   * @param location the location.
   * @param type the type of the content.
   * @param showOnTop <code>true</code> if we want to show the view on top.
   */
  private void updateTextView(final String modelAsDOM, final String location, final String type, final boolean showOnTop) {
    // The update is queued on the display thread and this method returns before it runs.
    ColorUtil.runAsync(new Runnable() {
      @Override
      public void run() {
        if(LOG.isDebugEnabled()){
          LOG.debug("Updating text 2 view content: " + modelAsDOM);//NOI18N"
        }
        // A null model clears only an already open, undisposed text view, and only when a location
        // is given. It never opens the view just to clear it.
        if (modelAsDOM == null) {
          if(textView != null && !textView.isDisposed() && location != null){
            textView.updateContent(null, type, location);
          }
        } else {
          // Non-null content may open the text view. showOnTop additionally moves focus to it.
          OxygenTextView view = getTextView(true);
          if (view != null){
            view.updateContent(modelAsDOM, type, location);
            if(showOnTop){
              view.setFocus();
            }
          }
        }
        
        LOG.debug("Updating text 2 view content ended.");//NOI18N
      }
    });
  }
  
  /**
   * <p><b>Description:</b> Updates the browser with the new HTML content.</p>
   * @param modelAsDOM The model.
   * @param location the location.
   * @param showOnTop <code>true</code> if we want to show the view on top.
   * @param base Base URL for resolving relative links.
   */
  private void updateBrowserView(final String modelAsDOM, final String location, final boolean showOnTop, final URL base) {
    // The update is queued on the display thread and this method returns before it runs.
    ColorUtil.runAsync(new Runnable() {
      @Override
      public void run() {
        if(LOG.isDebugEnabled()){
          LOG.debug("Updating text 2 view content: " + modelAsDOM);//NOI18N"
        }
        if (modelAsDOM == null) {
          // Clearing only happens when the open browser view's title equals location, so a clear
          // request does not wipe content that another requester put there.
          if(browserView != null && location != null && location.equals(browserView.getTitle())){
            browserView.updateContent(null, location);
          }
        } else {
          OxygenBrowserView view = getBrowserView();
          // getBrowserView may hide a view that reports itself unavailable. Content is only set
          // when isAvailable is true, so otherwise the update is dropped.
          if (view != null && view.isAvailable()){
            String content = modelAsDOM;
            // Injecting a base element makes relative links and images in the generated HTML
            // resolve against the base URL instead of the browser's own location.
            if (base != null) {
              content = injectBaseHref(modelAsDOM, base);
            }
            
            view.updateContent(content, location);
            if(showOnTop){
              view.setFocus();
            }
          }
        }
        
        LOG.debug("Updating text 2 browser content ended.");//NOI18N
      }
    });
  }
  
  /**
   * Inject a base HREF so relative links are computed correctly.
   * 
   * @param initialContent Initial HTML content.
   * @param base Base URL to compute relative paths.
   * 
   * @return the new content with the HREF injected.
   */
  private static String injectBaseHref(String initialContent, URL base) {
    // The tags are found with exact, case-sensitive matches. Content without the literal "<html>",
    // for example "<HTML>" or "<html lang=...>", leaves the builder empty and is returned
    // unchanged.
    StringBuilder newContent = new StringBuilder();
    int indexOfHtmlTag = initialContent.indexOf("<html>");
    if (indexOfHtmlTag != -1) {
      int indexOfHeadTag = initialContent.indexOf("<head>", indexOfHtmlTag);
      // No "<head>" after "<html>": a head holding only the base element is inserted right after
      // "<html>". For example, "<html><body>x</body></html>" becomes "<html>" followed by a new
      // head with the base element, then "<body>x</body></html>".
      if (indexOfHeadTag == -1) {
        newContent.append(initialContent.substring(0, indexOfHtmlTag + "<html>".length()));
        newContent.append("\n<head>\n  <base href=\"");
        newContent.append(base).append("\">\n</head>\n");
        newContent.append(initialContent.substring(indexOfHtmlTag + "<html>".length()));
      } else {
        // Inside an existing head, the base element goes right after "</title>" when one is found
        // after "<head>". This keeps the title first.
        int indexOfXtitleTag = initialContent.indexOf("</title>", indexOfHeadTag);
        if (indexOfXtitleTag != -1) {
          newContent.append(initialContent.substring(0, indexOfXtitleTag + "</title>".length()));
          newContent.append("\n  <base href=\"");
          newContent.append(base).append("\">\n");
          newContent.append(initialContent.substring(indexOfXtitleTag + "</title>".length()));
        } else {
          // A head without "</title>" gets the base element right after the "<head>" start tag.
          newContent.append(initialContent.substring(0, indexOfHeadTag + "<head>".length()));
          newContent.append("\n  <base href=\"");
          newContent.append(base).append("\">\n");
          newContent.append(initialContent.substring(indexOfHeadTag + "<head>".length()));
        }
      }
      
    }
    
    // An empty builder means nothing was injected, so the original string is returned as it is.
    return newContent.length() > 0 ? newContent.toString() : initialContent;
  }

	@Override
	public void invokeLater(Runnable r) {
		// The runnable is queued on the SWT display thread and this method does not wait for it.
		ColorUtil.runAsync(r);
	}

	public boolean isEventDispatchThread() {
		// Reports whether the calling thread is the SWT display thread, which the callers take as
		// the event thread of this UI.
		return ColorUtil.isDisplayThread();
	}

	@Override
	public void invokeAndWait(Runnable r) {
		// Runs the runnable on the SWT display thread, and callers rely on its effects being
		// complete when this returns.
		ColorUtil.runSync(r);
	}

	@Override
	public void showErrorMessage(String message) {
		showErrorMessage(message, PLUGIN_TITLE);
	}

	@Override
	public void showErrorMessage(Throwable ex) {
		// Exceptions that ExceptionUtil says should not be reported show nothing. The others show
		// their display message, and only application exceptions are passed on for a details
		// button.
		if (ExceptionUtil.shouldReport(ex)) {
			showErrorMessage(ExceptionUtil.getDisplayMessage(ex), PLUGIN_TITLE,
					ExceptionUtil.isApplicationException(ex) ? ex : null);
		} 
	}

	@Override
	public void showErrorMessage(final String message, final String title) {
		// The message has passwords filtered out of any URLs before display, and the dialog is
		// opened on the display thread.
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				ColorUtil.showError(ColorUtil.getShell(), title,
						URLUtil.filterPasswords(message));
			}
		});
	}

  @Override
  public void showErrorMessage(String message, String title, Throwable exception) {
    // The full stack trace goes to the debug log. A non-application exception is then dropped, so
    // the user sees a plain dialog with no details button.
    if (exception != null) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(exception.getMessage(), exception);
      }
      // Display application exceptions details only.
      if (!ExceptionUtil.isApplicationException(exception)) {
        exception = null;
      }
    }

    // Detailed info is built from the exception that remains. It stays null when there was no
    // exception or it was not an application exception.
    DetailedExceptionInfo detailedExceptionInfo = null;
    if (exception != null) {
      detailedExceptionInfo  = DPIDetailedExceptionUtil.getDetailedExceptionStackTrace(exception);
    }
    
    showErrorMessage(message, title, detailedExceptionInfo );
  }
  
  @Override
  public void showErrorMessage(String message, final String title, final DetailedExceptionInfo detailedExceptionInfo ) {
    // Without details this falls back to the plain two-argument dialog.
    if (detailedExceptionInfo  == null) {
      showErrorMessage(message, title);
    } else {
      // The dialog has one "Close" button with id 0 and default index 0. The "More details..."
      // label goes with a runnable that opens the exception details dialog from the message,
      // reason and failing URL.
      String [] buttonLabels = new String[] {
          Messages.getString("Close")
      };
      int[] buttonIDs = new int[]{0};
      showComplexErrorDialog(title, message, buttonLabels, buttonIDs, null,
           0, Messages.getString("More_details")+"...", new Runnable() {
             
             @Override
             public void run() {
               showExceptionMessageDetails(new ExceptionDetails(detailedExceptionInfo.getMessage(), detailedExceptionInfo.getReason(), detailedExceptionInfo.getFailURL()));
               
             }
           });
    }
  }

  @Override
  public void showHelpErrorMessage(final String message, final String helpId) {
    // A null title here becomes the localized "Error" in the three-argument form.
    showHelpErrorMessage(message, null, helpId);
  }

	public void showHelpErrorMessage(final String message, final String title, final String helpId) {
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				// A null title is replaced by the localized "Error". helpId is passed on so the
				// error dialog can link to help.
				ColorUtil.showHelpError(ColorUtil.getShell(), 
						title != null ? title: Messages.getString("Error"), //NOI18N 
								URLUtil.filterPasswords(message), helpId);
			}
		});

	}

  @Override
  public void showHelpWarnMessage(final String message, final String title, final String helpId, final String messageId) {
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        // A single OK button at index 0 in a warning dialog. helpId and messageId are passed
        // through, and the message is shown as given, without password filtering.
        ColorUtil.showWarning(ColorUtil.getShell(), title,
            message,
            new String [] {IDialogConstants.OK_LABEL},
            0, false, MessageDialog.WARNING, helpId, messageId,null);
      }
    });
  }


	@Override
	public void showInfoMessage(String message) {
		// Uses the localized "Information" title. The dialog opens directly, not through runSync,
		// so it must be called on the display thread.
		showMessageDialog(message, Messages.getString("Information"));
	}
	
	public void showMessageDialog(final String message, final String title){
		ColorUtil.showInfo(ColorUtil.getShell(), title,
				URLUtil.filterPasswords(message));
	}
	
	@Override
	public void showWarnMessageWithOptionsLink(String message, String id, String title,
			boolean forceShowing) {
		// The title argument is passed after the option id, while the dialog title itself is
		// always the localized "Warning". forceShowing is passed through as it is.
		ColorUtil.showWarningWithLink(ColorUtil.getShell(), 
				Messages.getString("Warning"),
				URLUtil.filterPasswords(message), id, title, forceShowing);
	}

	@Override
	public int showConfirmDialog(final String title, final String message) {
		// The answer is written into the dialogAnswer instance field on the display thread and
		// read after runSync returns.
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				dialogAnswer = ColorUtil.showConfirm(ColorUtil.getShell(), title,
						URLUtil.filterPasswords(message));

			}
		});

		// Maps the boolean answer to JOptionPane constants: true gives YES_OPTION (0), false gives
		// NO_OPTION (1).
		return dialogAnswer ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
	}


	public ConfirmDialog createConfirmDialog(String title, String message, String[] buttonTitles) {
    // A placeholder answering -1 with a no-op close is stored first, so the holder is never empty
    // before the runnable replaces it.
    final ConfirmDialog [] dialogHolder = new ConfirmDialog[1];
    dialogHolder[0] = new ConfirmDialog() {
      public int getAnswer() {
        return -1;
      }
      
      public void close() {}
    };
    
	  ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        // The question dialog is created on the display thread with the first button as default,
        // non-modal and of information type.
        dialogHolder[0] = ColorUtil.createQuestionDialog(ColorUtil.getShell(), 
            title, message, buttonTitles, 0, false, MessageDialog.INFORMATION);
      }
    });
    
    return dialogHolder[0];
  }

  @Override
  public int showConfirmDialog(String message) {
    // Uses the plugin title. The message is filtered here and filtered again by the two-argument
    // form.
    return showConfirmDialog(PLUGIN_TITLE, URLUtil.filterPasswords(message));
  }

	/**
	 * Get hold of the text view.
	 * @param show <code>true</code> to bring the view on top when it is not visible.
	 * @return the text view.
	 */
	public OxygenTextView getTextView(boolean show) {
		// With no active page the cached field is returned as it is, which may be a view from an
		// earlier call or null.
		final IWorkbenchPage ap = ColorUtil.getActivePage();
		if(ap != null) {
			textView = (OxygenTextView)ap.findView(OxygenTextView.getViewID());
			if(textView != null && !textView.isDisposed()) {
					// An existing but hidden view is only brought to top when show is true. A
					// missing or disposed view is always opened through showView, whatever show
					// says.
					if(!ap.isPartVisible(textView) && show) {
						ap.bringToTop(textView);
					}
				} else {
				// showView creates the view if needed. On PartInitException the error is logged
				// and the field is reset to null so callers see that no view is available.
				try {
					textView = (OxygenTextView) ap.showView(OxygenTextView.getViewID());
				} catch (PartInitException e) {
					LOG.error(e.getMessage(), e);
					textView = null;
				}
			}
		}
		return textView;
	}

	
	
	/**
	 * Get hold of the XPath results view.
	 * @return the XPath results view.
	 */
	public XPathResultsView getXPathResultsView() {
		final IWorkbenchPage ap = ColorUtil.getActivePage();
		if (ap != null) {
			xpathResultsView = (XPathResultsView) ap
					.findView(XPathResultsView.getViewID());
			// Unlike the text view, an existing XPath results view is always brought to top when
			// it is not visible.
			if (xpathResultsView != null
					&& !xpathResultsView.isDisposed()) {
				if (!ap.isPartVisible(xpathResultsView)) {
					ap.bringToTop(xpathResultsView);

				}
			} else {
				try {
					xpathResultsView = (XPathResultsView) ap
							.showView(XPathResultsView.getViewID());
				} catch (PartInitException e) {
					LOG.error(e.getMessage(), e);
					xpathResultsView = null;
				}
			}
		}

		return xpathResultsView;
	}

	/**
	 * Get hold of the sequence view.
	 * @return the sequence view.
	 */
	public OxygenSequenceView getSequenceView() {
		final IWorkbenchPage ap = ColorUtil.getActivePage();
		// The active page is used without a null check, and an existing hidden view is always
		// brought to top.
		sequenceView = (OxygenSequenceView) ap.findView(OxygenSequenceView.getViewID());
		if(sequenceView != null && !sequenceView.isDisposed()) {
			if(!ap.isPartVisible(sequenceView)) {
				ap.bringToTop(sequenceView);
			};
		} else {
			try {
				sequenceView = (OxygenSequenceView)ap.showView(OxygenSequenceView.getViewID());
			} catch (PartInitException e) {
				LOG.error(e.getMessage(), e);
				sequenceView = null;
			}
		}

		return sequenceView;
	}

	/**
	 * Get hold of the Results map view.
	 * @return the Results map view.
	 */
  public OxygenResultsMapView getResultsMapView() {
    final IWorkbenchPage ap = ColorUtil.getActivePage();
    // Same lookup as the sequence view: find the view, bring a hidden one to top, or open it, and
    // on failure log and return null.
    resultsMapView = (OxygenResultsMapView) ap.findView(OxygenResultsMapView.getViewID());
    if(resultsMapView != null && !resultsMapView.isDisposed()) {
      if(!ap.isPartVisible(resultsMapView)) {
        ap.bringToTop(resultsMapView);
      };
    } else {
      try {
        resultsMapView = (OxygenResultsMapView)ap.showView(OxygenResultsMapView.getViewID());
      } catch (PartInitException e) {
        LOG.error(e.getMessage(), e);
        resultsMapView = null;
      }
    }

    return resultsMapView;
  }

  /**
   * <p><b>Description:</b> Get hold of the DB Tree Table Explorer view.</p>
   * @return the DB Tree Table Explorer view.
   */
  public DBTableExplorerView getDBTableExplorerView() {
    Runnable run = new Runnable() {
      @Override
      public void run() {
        // A cached, undisposed view is reused without asking the page again. Otherwise the page is
        // searched, and only if the view is missing there is it opened.
        final IWorkbenchPage activePage = ColorUtil.getActivePage();
        if (dbTableExplorerView != null && !dbTableExplorerView.isDisposed()) {
          if (!activePage.isPartVisible(dbTableExplorerView)) {
            activePage.bringToTop(dbTableExplorerView);
          }
        } else {
          dbTableExplorerView = (DBTableExplorerView) activePage.findView(DBTableExplorerView.getViewID());
          if (dbTableExplorerView == null) {
            try {
              dbTableExplorerView = (DBTableExplorerView) activePage
                  .showView(DBTableExplorerView.getViewID());
            } catch (PartInitException ce) {
              LOG.error(ce.getMessage(), ce);
              dbTableExplorerView = null;
            }
          } else {
            activePage.bringToTop(dbTableExplorerView);
          }
        }
      }
    };
    // On the display thread the lookup runs inline. Otherwise Display.syncExec blocks the caller
    // until it has run, so the field is set before it is returned.
    if (Display.getDefault().getThread() == Thread.currentThread()) {
      run.run();
    } else {
      Display.getDefault().syncExec(run);
    }
    return dbTableExplorerView;
  }
  
  
  /**
   * Get hold of the watch view.
   * @return the watch view.
   */
  public WatchView getWatchView() {
    Runnable run = new Runnable() {
      @Override
      public void run() {
        final IWorkbenchPage activePage = ColorUtil.getActivePage();
        // Same lookup order as the database explorer view: cached field first, then findView, then
        // showView. A failure leaves null.
        if (watchView != null && !watchView.isDisposed()) {
          if (!activePage.isPartVisible(watchView)) {
        	  activePage.bringToTop(watchView);
          }
        } else {
        	watchView = (WatchView) activePage.findView(WatchView.getViewID());
          if (watchView == null) {
            try {
            	watchView = (WatchView) activePage
                  .showView(WatchView.getViewID());
            } catch (PartInitException ce) {
              LOG.error(ce.getMessage(), ce);
              watchView = null;
            }
          } else {
            activePage.bringToTop(watchView);
          }
        }
      }
    };
    // Runs inline on the display thread, otherwise through a blocking Display.syncExec, so
    // watchView is up to date when returned.
    if (Display.getDefault().getThread() == Thread.currentThread()) {
      run.run();
    } else {
      Display.getDefault().syncExec(run);
    }
    return watchView;
  }
  

  @Override
  public void addWatchExpression(String expression) {
	  // The local variable shadows the field. getWatchView may open the view, and a null result
	  // means the expression is dropped.
	  final WatchView watchView = getWatchView();
	  if(watchView != null){
		  watchView.injectXPathExpression(expression);
	  }
  }

	/**
	 * Get hold of the browser view.
	 * @return the browser view.
	 */
  public OxygenBrowserView getBrowserView() {
    final IWorkbenchPage ap = ColorUtil.getActivePage();
    // The active page is used without a null check.
    browserView = (OxygenBrowserView) ap.findView(OxygenBrowserView.getViewID());
    if(browserView != null && !browserView.isDisposed()) {
      if(!ap.isPartVisible(browserView)) {
        try {
          ap.bringToTop(browserView);
          // A hidden view is brought to top and then hidden again if it reports it cannot display
          // content. Any Throwable on this path is logged, not propagated.
          if (!browserView.isAvailable()) {
            ap.hideView(browserView);
          }
        } catch (Throwable t) {
          LOG.error(t.getMessage(), t);
        }
      }
    } else {
      try {
        // A missing or disposed view is opened. On PartInitException the field becomes null.
        browserView = (OxygenBrowserView) ap.showView(OxygenBrowserView.getViewID());
      } catch (PartInitException e) {
        LOG.error(e.getMessage(), e);
        browserView = null;
      }
    }

    return browserView;
  }
	/**
	 * Adds the result categories for the first existing file.
	 * @param files the candidate files.
	 */
	public void reportFileProblems(Set files) {
		// The set's elements must be java.io.File. Only the first existing file in iteration order
		// gets result categories, and the loop stops there.
		for (Iterator iterator = files.iterator(); iterator.hasNext();) {
			File  file = (File) iterator.next();
			if(file != null && file.exists()) {
				showResultCategories(file.getName());
				break;
			}
		}
	}

	/**
	 * Adds the result categories for the file of the given URL.
	 * @param fileToOpen the file URL.
	 */
	public void reportUrlProblems(final URL fileToOpen) {
		// A URL from which no file name can be extracted adds no categories.
		String fileName = URLUtil.extractFileName(fileToOpen);
		if(fileName != null) {
			showResultCategories(fileName);
		}
	}

	/**
	 * Add result categories.
	 * @param fileName the file name.
	 */
	private static void showResultCategories(String fileName) {
		// Adds three empty categories for the file, "Errors - name", "Warnings - name" and "Infos
		// - name", with null lists and no selection. For example, for a.xml the first is "Errors -
		// a.xml".
		ResultsViewFacade.getInstance().addResults(Messages.getString("Errors") + " - " + fileName, null, false); //NOI18N
        ResultsViewFacade.getInstance().addResults(Messages.getString("Warnings") + " - " + fileName, null, false); //NOI18N
        ResultsViewFacade.getInstance().addResults(Messages.getString("Infos") + " - " + fileName, null, false); //NOI18N
	}

	@Override
	public EncodingChooser getEncodingChooser() {
	  // A new chooser comes from the factory on each call.
	  return EncodingChooserFactory.create();
	}

  public ValidationEditor getValidationEditor(URL uri) {
    // Looks the validation editor up by URL through EditorUtil.
    return EditorUtil.getInstance().findValidationEditor(uri);
  }

  @Override
  public void openInEditor(final URL url) {
    // Opening is queued on the display thread, so this returns at once and failures are reported
    // later in a dialog.
    ColorUtil.runAsync(new Runnable() {

      @Override
      public void run() {

        try {

          EditorOpener.open(url, -1);
        } catch (Exception e) {
          if (LOG.isDebugEnabled()) {
            LOG.debug("Could not open in editor: " + url, e);
          }
          // The error dialog gets the exception as well, so application exceptions get a details
          // button.
          showErrorMessage(Messages.getString("Cant_create_new_editor") + ": " + e.getMessage(), Messages.getString("Error"), e);
        }
      }
    });
  }

  public Object newEditor(String extensionId) {

    // Always creates the XML editor by its fixed class name, with the extension id and no further
    // arguments.
    return EditorFactory.createEditor("com.valtevik.editor.editors.xml.XMLEditor", extensionId, null);
  }

  public Object newEditor(String extensionId, String templateFileName, String templateFileDescription) {
    // The editor id is the part after the first '/'. For example, "a/b" gives "b". With no '/',
    // indexOf returns -1, so the whole id is used. It stands for a missing template name.
    String editorId = extensionId.substring(extensionId.indexOf('/') + 1);
    // The editor type comes from the whole extension id, including any prefix before '/'. The
    // template name falls back to the part after the first '/'.
    return EditorFactory.createEditorOfType(EditorTypes.typeOf(extensionId),
        templateFileName != null ? templateFileName : editorId, templateFileDescription, null);
  }

  @Override
  public Object newEditor(String extensionId, String templateFileName, String templateFileDescription, String urlSuffix) {
    // Same fallback as the three-argument form. For example, "a/b" with a null template gives
    // template "b". urlSuffix is passed through.
    if (templateFileName == null) {
      templateFileName = extensionId.substring(extensionId.indexOf('/') + 1);
    }
    return EditorFactory.createEditorOfType(EditorTypes.typeOf(extensionId), templateFileName,
        templateFileDescription, urlSuffix);
  }

	public void updateResults(String category, DBTableModel model) {
	  // Results without a category are ignored. Otherwise the model is shown asynchronously on the
	  // display thread.
	  if (category == null) {
	    return;
	  }
		ColorUtil.runAsync(new Runnable() {
			
			@Override
			public void run() {
				// Request the database view
				dbTableExplorerView = getDBTableExplorerView();
				// getDBTableExplorerView runs inline here because this runnable is already on the
				// display thread. A null view means the model is dropped.
				if(dbTableExplorerView != null){
					dbTableExplorerView.updateModel(model, category, model.getDescriptor());
				}
			}
		});		
	}

  /**
   * Display a dialog with a do not show again answer.
   *
   * @param title The title.
   * @param message The message.
   * @param optionToSet - the option to set if the do not display check box is selected.
   *
   * @return true if the user confirmed.
   */
  public boolean showConfirmationDialog(String title, String message, String optionToSet) {
    // Delegates with useInteger false, so the option is stored as a boolean.
    return showConfirmationDialog(title, message, optionToSet, false);
  }
  
  @Override
  public boolean showConfirmationDialog(final String title, final String question, final String optionsToSet, final boolean useInteger) {

    // The one-element array carries the answer out of the runnable, and it is read after runSync
    // returns.
    final boolean[] answer = new boolean[1];

    ColorUtil.runSync(new Runnable() {

      @Override
      public void run() {
        CheckboxDialog checkboxDialog = new CheckboxDialog(ColorUtil.getShell(),
            title,
            URLUtil.filterPasswords(question),
            false,
            MessageDialog.QUESTION,
            Messages.getString("Do_not_show_the_dialog_again"));

        // Only the first button, index 0, counts as confirming. Any other button or closing the
        // dialog gives false.
        answer[0] = checkboxDialog.open() == 0;
        // In integer mode the option is only written when the box is checked. For example, checked
        // with the first button stores YES_OPTION (0), checked with another answer stores
        // NO_OPTION (1), and unchecked leaves the option untouched.
        if (useInteger) {
          int value = JOptionPane.CANCEL_OPTION;
          if (checkboxDialog.isChecked()) {
            value =  answer[0] ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
          }
          if (value != JOptionPane.CANCEL_OPTION) {
            Options.getInstance().setIntegerProperty(optionsToSet, value);
          }
        } else {
          // In boolean mode the option always stores the inverse of the check box. Checking "do
          // not show again" stores false, and leaving it unchecked stores true.
          Options.getInstance().setBooleanProperty(optionsToSet, !checkboxDialog.isChecked());
        }
      }
    });

    return answer[0];
  }  

	public void showWarningDialog(final String message, final String optionToSet) {
	  // Without an option the check box label is null. The option is only written, as false, when
	  // it exists and the box is checked.
	  ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        CheckboxDialog checkboxDialog = new CheckboxDialog(ColorUtil.getShell(),
            Messages.getString("Warning"), 
            URLUtil.filterPasswords(message),
            false,
            MessageDialog.WARNING,
            optionToSet == null ? null : Messages.getString("Do_not_show_the_dialog_again"));
        
        checkboxDialog.open();
        if(optionToSet != null && checkboxDialog.isChecked()) {
          Options.getInstance().setBooleanProperty(optionToSet, false);
        }
      }
    });
	}	
	
	/**
	 * Display a complex dialog.
	 *
	 * @param title The title.
	 * @param message The message.
	 * @param messageType The message type.
	 * @param options array of button names.
	 * @param optionTypes array of button value types.
	 * @param optionToSet - the option to set if the do not display check box is selected.
	 * @param defaultButton Default button.
	 *
	 * @return Answer.
	 */
  public int[] showComplexDialog(String title,
      String message,
      int messageType,
      String[] options,
      int[] optionTypes,
      String optionToSet,
      int defaultButton) {

    // optionToSet is passed where the check box message goes. A non-null value therefore switches
    // to the ComplexDialog with a check box, and the dialog is not modal.
    return showComplexDialogImpl(title, message, messageType, options, optionTypes, optionToSet, defaultButton, false,
        null, false);
  }

	/**
	 * Display a complex dialog.
	 *
	 * @param title The title.
	 * @param message The message.
	 * @param messageType The message type.
	 * @param options array of button names.
	 * @param optionTypes array of button value types.
	 * @param checkboxMessage - the optional message to be displayed when the check box is selected.
	 * @param defaultAnswer Default button.
	 * @param crossAnswer Cross value button.
	 * @param helpAnchor The help anchor.
	 * @param modal <code>true</code> to open modal dialog.
	 *
	 * @return Answer (index button and checked or not).
	 */
	public int[] showComplexDialogImpl(String title,
      String message,
      final int messageType,
      String[] options,
      int[] optionTypes,
      String checkboxMessage,
      int defaultAnswer,
			boolean crossAnswer,
      String helpAnchor, final boolean modal) {

    // options and optionTypes must have the same length. A mismatch throws before any dialog is
    // shown.
    if (options.length != optionTypes.length) {
      throw new IllegalArgumentException("The number of buttons must be equal with the number of button ids");
    }
    
		// answer[0] carries the chosen option type and answer[1] the check box state, both filled
		// on the display thread and read after runSync returns.
		final int[] answer = new int[2];
		ColorUtil.runSync(new Runnable() {
			
			@Override
			public void run() {
				// Without a check box message, a plain question dialog is used. A negative default
				// button becomes 0.
				if (checkboxMessage == null) {
          int reply =  ColorUtil.showComplexQuestion(ColorUtil.getShell(),
              title,
              URLUtil.filterPasswords(message),
              options, defaultAnswer >= 0 ? defaultAnswer : 0, modal, messageType, helpAnchor);
          // The button index is mapped through optionTypes. For example, options {"Yes","No"} with
          // types {10,20} and a click on "No" give {20,-1}. A negative reply, such as a closed
          // dialog, gives {-1,-1}.
          answer[0] = reply >= 0 ? optionTypes[reply] : -1;
          answer[1] = -1;
				} else {
					// With a check box message, ComplexDialog receives the option types itself,
					// and its open result is used as the answer.
					ComplexDialog complexDialog = new ComplexDialog(ColorUtil.getShell(),
              title,
							URLUtil.filterPasswords(message), options, optionTypes,
              checkboxMessage, defaultAnswer >= 0 ? defaultAnswer : 0, modal);
					int dlgAnswer = complexDialog.open();
					// A -1 result is reported as JOptionPane.CLOSED_OPTION.
					answer[0] = dlgAnswer == -1 ? JOptionPane.CLOSED_OPTION : dlgAnswer;
					// answer[1] is 1 when the check box was selected and 0 otherwise, never -1 on
					// this path.
					answer[1] = complexDialog.isCheckboxSelected() ? 1 : 0;
				}
			}
		});
		
		return answer;
	}


  @Override
  public int[] showComplexErrorDialog(String title,
      String message,
			String[] options,
			int[] optionTypes,
			String optionToSet,
			int defaultAnswer,
			String crossAnswer,
			Runnable runOnCheckboxSelection) {
		
    // optionTypes may be null here. When present, it must match options in length.
    if (optionTypes != null && options.length != optionTypes.length) {
      throw new IllegalArgumentException("The number of buttons must be equal with the number of button ids");
    }

    // The warning helper is used with the ERROR dialog kind. The dialog opens directly, not
    // through runSync, and the runnable is handed on with crossAnswer.
    int reply = ColorUtil.showWarning(ColorUtil.getShell(),
        title, message, options,
			    defaultAnswer, false, MessageDialog.ERROR, null, crossAnswer, runOnCheckboxSelection);

		// With types, a non-negative reply is mapped to its type. Otherwise the raw reply is
		// returned, which is -1 when the dialog is closed or the button index when there are no
		// types.
		if (optionTypes != null && reply >= 0) {
			return new int[] {optionTypes[reply]};
		}
		return new int[] {reply};
	}

	public String chooseURLPath(String title, String[] extensions, String fileDescr) {
		// Returns a String: the chosen URL as text, or the selected path when no URL is available,
		// and null on cancel.
		return (String) showFileChooser(title, extensions, fileDescr, null, false, null, -1, true, null, null);
	}

	public String chooseURLPath(String title, String[] extensions, String fileDescr, String suggestedFileName) {
		return (String) showFileChooser(title, extensions, fileDescr, suggestedFileName, false, null, -1, true, null, null);
	}
  
	public int[] showComplexQuestionDialog(String title, 
			String message,
			String[] options,
			int[] optionTypes,
			String checkboxMessage,
			int defaultAnswer,
			String crossAnswer,
			String help, boolean modal) {
	
		// Goes straight to the implementation as a question dialog. checkboxMessage, help and
		// modal are passed through.
		return showComplexDialogImpl(title, message, MessageDialog.QUESTION, options, optionTypes, 
				checkboxMessage, defaultAnswer, false, help, modal);
	}
	

	@Override
	public int[] showComplexQuestionDialog(String title, 
			String message,
			String[] options,
			int[] optionTypes,
			String optionToSet,
			int defaultAnswer) {
		// Question dialog through showComplexDialog, so optionToSet acts as the check box message.
		return showComplexDialog(title, message, MessageDialog.QUESTION, options, 
				optionTypes, optionToSet, defaultAnswer);		
	} 

	@Override
	public int[] showComplexWarnDialog(String title, 
			String message,
			String[] options,
			int[] optionTypes,
			String optionToSet,
			int defaultAnswer) {

		// Warning dialog through showComplexDialog, so optionToSet acts as the check box message.
		return showComplexDialog(title, message, MessageDialog.WARNING, options, optionTypes, optionToSet, defaultAnswer);		
	} 	
	
	
	@Override
	public PreferencePagePresenter getPreferencePagePresenter() {
		// The same presenter instance, created with this object, is returned on every call.
		return preferencePagePresenter;
	}

  public TransformationHelper createTransformationHelper(EditorContext editor, String editorId) {
    TransformationHelper transformationHelper = null;
    // A null or unrecognised editor id gives null, so callers must handle a missing helper.
    if (editorId != null) {
      if (editorId.equals("XML_CHEMISTRY")) {
        transformationHelper = new ChemistryTransformationHelper();
      } else if (editorId.equals("ANT")) {
      	// An Ant editor gets the DITA helper when its document type is a DITA type, and the plain
      	// Ant helper otherwise, including when it has no document type.
      	DocumentTypePO documentType = editor.getDocumentType();
        if (documentType != null && DitaDocumentTypes.isDitaDocumentType(documentType.getName())) {
          transformationHelper = new DitaTransformationHelper();
        } else {
          transformationHelper = new AntTransformationHelper();
        }
      } else if (editorId.equals("DITAMAP")) {
        transformationHelper = new DitaMapTransformer();
      } else if (editorId.equals("XPROC")) {
        transformationHelper = new XProcTransformationHelper();
      }
    }
    
    return transformationHelper;
  }
  
  public String showInputDialog(String prompt, String title, String preselectedValue, InputValidator componentValidator, boolean selectText) {

	  // Opens directly, without runSync, with passwords filtered from the prompt. It returns
	  // whatever the input helper returns.
	  return ColorUtil.showInput(ColorUtil.getShell(), title, URLUtil.filterPasswords(prompt), 
			  preselectedValue, componentValidator, selectText);
  }

  @Override
  public void showDockableView(final String viewID, final boolean show) {
    // The view is shown asynchronously, so this returns before it is visible.
    ColorUtil.runAsync(new Runnable() {
      @Override
      public void run() {
        showDockableViewPart(viewID, show);
      }
    });
  }

  /**
   * Shows a Dockable View.
   * 
   * @param viewID The view ID.
   * @param forceFocus <code>true</code> to force focus on the view.
   * 
   * @return the View part.
   */
  private static IViewPart showDockableViewPart(final String viewID, final boolean forceFocus) {
    IViewPart viewPart = null;
    // The active page of the active workbench window is used without a null check.
    IWorkbenchPage activePage = EditorPlugin.getActiveWorkbenchWindow().getActivePage();
    try {
      // VIEW_ACTIVATE shows the view and gives it focus. VIEW_VISIBLE only makes it visible
      // without activating it.
      if (forceFocus) {
        viewPart = activePage.showView(viewID, null, IWorkbenchPage.VIEW_ACTIVATE);
      } else {
        viewPart = activePage.showView(viewID, null, IWorkbenchPage.VIEW_VISIBLE);
      }
    } catch (PartInitException e) {
      // A view that cannot be created is logged as a warning and null is returned. Callers skip
      // their update in that case.
      LOG.warn(e.getMessage(), e);
    }
    return viewPart;
  }
  
  @Override
  public void showHierarchyOrDependences(final String systemId, final boolean showHierarchy, final String type) {
    ColorUtil.runAsync(new Runnable() {
      @Override
      public void run() {
        // The hierarchy view is shown and focused first, then told what to display.
        IViewPart viewPart = showDockableViewPart(DependencesHierarchyView.getViewID(), true);
        if(viewPart != null){
          DependencesHierarchyView dHView = (DependencesHierarchyView)viewPart;
          dHView.showHierarchyOrDependences(systemId, showHierarchy, type);
        }
      }
    });
  }
  
  @Override
  public void showComponentDependencies(final ComponentDependencies dependences,
      final ModuleDescriptor[] moduleDescriptors) {
    ColorUtil.runAsync(new Runnable() {
      
      @Override
      public void run() {
        IViewPart viewPart = showDockableViewPart(ComponentDependencesHierarchyView.getViewID(), true);
        // The instanceof check also rejects a null part, so a failed opening skips the update.
        if(viewPart instanceof ComponentDependencesHierarchyView){
          ComponentDependencesHierarchyView cDHView = (ComponentDependencesHierarchyView)viewPart;
          
          cDHView.showComponentDependencies(dependences, moduleDescriptors);
        }
      }
    });
  }

  @Override
  public void updateResults(String requester, final SequenceModel content) {
    ColorUtil.runAsync(new Runnable() {
			@Override
			public void run() {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Updating sequence 2 view content: " + content);//NOI18N"
				}
        // Null content clears an already open sequence view for a non-null requester, without
        // opening it. Non-null content opens the view if needed and always focuses it.
        if (content == null) {
          if (sequenceView != null && requester != null) {
            sequenceView.updateContent(null, requester);
          }
        } else {
          OxygenSequenceView view = getSequenceView();
          if (view != null) {
            view.updateContent(content, requester);
            view.setFocus();
          }
        }

        if (LOG.isDebugEnabled()) {
          LOG.debug("Updating sequence 2 view content ended.");//NOI18N
        }
      }
    });
  }

	@Override
	public DocumentResourceFactory getDocumentResourceFactory() {
		// The factory comes from DocumentResourceFactories on each call.
		return DocumentResourceFactories.get();
	}
	
	@Override
	public EditorManager getEditorManager() {
		// The project resource manager serves as the editor manager.
		return ProjectResourceManager.getInstance();
	}
	
	@Override
	public WorkspaceResourceProvider getWorkspaceResourceProvider() {
		// The same project resource manager instance also serves as the workspace resource
		// provider.
		return ProjectResourceManager.getInstance();
	}
	
	@Override
	public MasterFilesSupport getMasterFilesSupport() {
	  // Created lazily on first use and then kept. Whether the feature is available is only
	  // checked once, so later changes to it are not seen.
	  if(masterFilesSupport == null) {
      if (ProductFeatures.getInstance().isMasterFilesSupportAvailable()) {
        this.masterFilesSupport = new MasterFilesSupportImpl();
      } else {
        this.masterFilesSupport = new DisabledMasterFilesSupport();
      }
	  }
	  return masterFilesSupport;
	}
	
	/**
	 * Get the resource factory.
	 * @return the resource factory.
	 */
  @Override
	public ResourceManagerFactory getResourceManagerFactory() {
		return ResourceManagerFactories.get();
	}

	@Override
	public void openAndShowLocation(DocumentPositionedInfo dpi, boolean readyToEdit) {
		// Delegates to EditorOpener with the location and the ready-to-edit flag.
		EditorOpener.openLocation(dpi, readyToEdit);
	}
	
  @Override
  public void showInfoMessage(final String title, final String message, final String optionToSet) {
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        // Without an option the check box label is null.
        CheckboxDialog checkboxDialog = new CheckboxDialog(ColorUtil.getShell(),
            title,
            URLUtil.filterPasswords(message),
            false,
            MessageDialog.INFORMATION,
            optionToSet != null ? Messages.getString("Do_not_show_the_dialog_again") : null);

        checkboxDialog.open();
        // With an option, it always stores the inverse of the check box, so checking "do not show
        // again" stores false.
        if (optionToSet != null) {
          Options.getInstance().setBooleanProperty(optionToSet, !checkboxDialog.isChecked());
        }
      }
    });
  }
  
  private Object showFileChooser(
			final String title,
			final String[] filters,
			final String filterDescription,
			final String suggestedFileName, 
			final boolean returnAsURL,
			URL baseURL,
			final int filterIndex, final boolean isExisting, final String postTitle, final String defaultExtension) {
		@SuppressWarnings("unchecked")
		final List<String> ext = new ArrayList<String>(Arrays.asList(filters != null ? filters : new String[0]));
		boolean anyFiles = false;
		// Bare extensions are turned into patterns. For example, "xml" becomes "*.xml", while
		// "*.xsl" stays as it is. A "*.*" entry is noted.
		for(int i = 0; i < ext.size(); i++) {
			String filter = ext.get(i);
			if(!filter.startsWith("*.")) {
				filter = "*." + filter;
				ext.set(i, filter);
			}
			if("*.*".equals(filter)) {
				anyFiles = true;
			}
		}
		// When no all-files pattern was given, "*.*" is put first, so the chooser always offers
		// it.
		if(!anyFiles) {
			ext.add(0, "*.*");
		}
		// The filter index given counts the filters given, before "*.*" was put first.
		final int shift = anyFiles ? 0 : 1;
		
		final Object[] ret = new Object[1];
		invokeAndWait(new Runnable() {

			@Override
			public void run() {
				FileChooser ch = new FileChooser(ColorUtil.getShell(), title, title, ext.toArray(new String[0]), 
						filterDescription,postTitle) {
					@Override
					protected int getDefaultFilterIndex() {						
						// Worked example: filters {"xml","xsl"} become {"*.*","*.xml","*.xsl"}
						// with shift 1, so index 1 selects "*.xsl". A negative index is passed on
						// unchanged.
						return filterIndex >= 0 ? filterIndex + shift : filterIndex;
					}
				};
				if(baseURL != null) {
					ch.setLocationProvider(new LocationProvider(){
						@Override
						public URL getLocation() {
							return baseURL;
						}});
				}
				if(suggestedFileName != null) {
					ch.setSelectedName(suggestedFileName, false);
				}
				if(defaultExtension!= null){
					ch.setDefaultExtension(defaultExtension);
				}	
				// Only OK stores a result. Cancel leaves ret[0] null, which every caller returns
				// as it is.
				if(Window.OK == ch.open()) {
					final URL result = ch.getSelectedURL();
					if(isExisting) {
						// For existing files the URL itself is returned when returnAsURL is set.
						// Otherwise its text is returned, or the selected path when the URL is
						// null. For new files the selected path String is always returned.
						ret[0] = returnAsURL ? result : result != null ? result.toString() : ch.getSelectedPath();
					} else {
						ret[0] = ch.getSelectedPath();
					}
				}
			}
		});
		return ret[0];	
	}

	public URL chooseURL(String title, String[] extensions, String fileDescr,
			String suggestedFileName) {
		// Delegates with no base location.
		return chooseURL(title, extensions, fileDescr, suggestedFileName, null);
	}
	
	
	  /**
	   * Open filechooser with new type;
	   *  
	   * @param title
	   * @param extensions
	   * @param fileDescr
	   * @param suggestedFileName
	   * @param id
	   * @param defaultId
	   * @return selected URL or null
	   */
	  public URL chooseURL(String title, String[] extensions, String fileDescr,
	      String suggestedFileName, String id, String defaultId) {
	    // id fills the postTitle position and defaultId the default extension. No base location is
	    // set, and the result is the selected URL.
	    return (URL)showFileChooser(title, extensions, fileDescr, suggestedFileName, true, null, -1, true, id, defaultId);
	  }

	public URL chooseURL(String title, String[] extensions, String fileDescr,
			String suggestedFileName, URL base) {
		// The base URL becomes the chooser's starting location through a LocationProvider.
		return (URL)showFileChooser(title, extensions, fileDescr, suggestedFileName, true, base, -1, true, null, null);
	}

	@Override
	public String chooseURLPath(String title, String[] extensions, String fileDescr, String suggestedFileName, URL base,
	    int filterIndex, boolean isExisting) {
		// Returns a String. With isExisting false the selected path is returned rather than a
		// URL's text.
		return (String) showFileChooser(title, extensions, fileDescr, suggestedFileName, false, base, filterIndex, isExisting, null, null);
	}
	
	
	
	@Override
	public void showWarningMessage(String message, String optionId) {
	  // Goes through showWarningDialog, so optionId controls the "do not show again" box.
	  showWarningDialog(message, optionId);		
	}
	
	
	public void showWarningMessage(final String message, final Throwable t) {
		// Without a throwable this is a plain warning with no check box option.
		if (t == null) {
			showWarningMessage(message, (String) null);
		} else {
			// The Object-message overload of showComplexWarnDialog is used. Its answer is ignored
			// here, and the runnable is passed with the "More details..." label.
			showComplexWarnDialog(Messages.getString("Warning"), message, new String[] {
					Messages.getString("Ok") }, new int[] { 0 }, null,
					JOptionPane.YES_OPTION, Messages.getString("More_details")+"...", new Runnable() {

						@Override
						public void run() {
							// The stack trace is written into a string buffer so the details
							// dialog can show it as text.
							StringWriter stringWriter = new StringWriter();
							PrintWriter printWriter = new PrintWriter(stringWriter);
							t.printStackTrace(printWriter);
							printWriter.close();
							showExceptionMessageDetails(new ExceptionDetails(t.getMessage(), stringWriter.toString(), null));

						}
					});
		}
	}
	
	public void updateResults(String requester, final ResultsMapModel model) {
    ColorUtil.runAsync(new Runnable() {
			@Override
			public void run() {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Updating results map 2 view content: " + model);//NOI18N"
				}
        // Same pattern as the sequence view: null clears an open view without opening one, and a
        // model opens the view and focuses it.
        if (model == null) {
          if(resultsMapView != null && !resultsMapView.isDisposed() && requester != null){
            resultsMapView.updateContent(null, requester);
          }
        } else {
          OxygenResultsMapView view = getResultsMapView();
          if (view != null) {
            view.updateContent(model, requester);
            view.setFocus();
          }
        }
        
        LOG.debug("Updating results map 2 view content ended.");//NOI18N
      }
    });
	}

	/**
	 * Get schema content type from the given name.
	 * @param name the content type .
	 * @return "UNKNOWN" if un-identified, otherwise the content type.
	 */
  public String getSchemaContentType(String name) {
    // "UNKNOWN" is returned when no editor registered for the name is one of the listed schema
    // editors.
    String contentType = "UNKNOWN";
    IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
    final IEditorDescriptor[] editorDescriptorArray = editorRegistry.getEditors(name);
    for (int i = 0; i < editorDescriptorArray.length; i++) {
      IEditorDescriptor currentEditorDescriptor = editorDescriptorArray[i];
      String currentEditorID = currentEditorDescriptor.getId();
      // Only this plugin's editors are considered. The first listed one that matches a known
      // schema editor decides the type, and others are skipped. For example, an XSD or XSD text
      // editor gives "text/xsd".
      if (currentEditorID.startsWith("com.valtevik.editor")) {
        if ("com.valtevik.editor.editors.xsd.XSDEditor".equals(currentEditorID)
            || "com.valtevik.editor.editors.xsd.XSDTextEditor".equals(currentEditorID)) {
          return "text/xsd";
        } else if ("com.valtevik.editor.editors.dtd.DTDEditor".equals(currentEditorID)) {
          return "text/dtd";
        } else if ("com.valtevik.editor.editors.rng.RNGEditor".equals(currentEditorID)
            || "com.valtevik.editor.editors.rng.RNGTextEditor".equals(currentEditorID)) {
          return "text/rng";
        } else if ("com.valtevik.editor.editors.rnc.RNCEditor".equals(currentEditorID)) {
          return "text/rnc";
        } else if ("com.valtevik.editor.editors.nvdl.NVDLEditor".equals(currentEditorID)
            || "com.valtevik.editor.editors.nvdl.NVDLTextEditor".equals(currentEditorID)) {
          return "text/nvdl";
        }
      }
    }
    return contentType;
  }

  @Override
  public int[] showComplexWarnDialog(String title,
      Object message, String[] options, int[] optionTypes,
      String optionsToSet, int defaultAnswer, String crossAnswer,
      Runnable runOnCheckboxSelection) {
    // The message is cast to String, and optionTypes is not used. The raw reply index is returned.
    int reply = ColorUtil.showWarning(ColorUtil.getShell(),
        title, (String) message,
        options,
        defaultAnswer, false, MessageDialog.WARNING, null, crossAnswer, runOnCheckboxSelection);
    return new int[] {reply};
  }


  public int[] showComplexWarnDialog(String title,
      String message,
      String[] options,
      int[] optionTypes,
      String optionToSet,
      int defaultAnswer,
      String checkboxMessage,
      String helpAnchor,
      boolean modal) {

    // Warning through the implementation. optionToSet becomes the check box message, while
    // checkboxMessage is not passed on.
    return showComplexDialogImpl(title, message, MessageDialog.WARNING, 
        options, optionTypes, 
        optionToSet, defaultAnswer, false, helpAnchor, modal);
  }

  @Override
  public int[] showComplexInfoDialog(String message,
      String options,
      String optionsTypes,
      String checkboxMessage,
      String optionToSet,
      Runnable callback) {
    // Delegates with modal false.
    return showComplexInfoDialog(message, options, optionsTypes, checkboxMessage, optionToSet, callback, false);
  }
  
  /**
   * Shows an information dialog with an optional do not show again check box.
   *
   * @param message The dialog title; a default one is used when <code>null</code>.
   * @param buttonOptions The message.
   * @param options The check box label used when there is no option to set.
   * @param optionTypes Not used.
   * @param optionToSet The option to set from the check box state.
   * @param callback Not used.
   * @param modal <code>true</code> for a modal dialog.
   * @return the dialog answer and whether the check box was selected.
   */
  public int[] showComplexInfoDialog(String message,
      String  buttonOptions,
      String options,
      String optionTypes,
      String optionToSet,
      Runnable callback,
      boolean modal) {
    // answer[0] is the dialog's raw open result and answer[1] is 1 or 0 for the check box. The
    // dialog opens directly, not through runSync.
    int [] answer = new int[2];
    CheckboxDialog checkboxDialog = new CheckboxDialog(ColorUtil.getShell(),
    		message == null ? Messages.getString("Info")  : message,
        URLUtil.filterPasswords(buttonOptions),
        modal,
        MessageDialog.INFORMATION,
        optionToSet == null ? options : Messages.getString("Do_not_show_the_dialog_again"));

    answer[0] = checkboxDialog.open();
    answer[1] = checkboxDialog.isChecked() ? 1 : 0;
    // With an option, the inverse of the check box is stored, so checking "do not show again"
    // stores false.
    if (optionToSet != null) {
      Options.getInstance().setBooleanProperty(optionToSet, !checkboxDialog.isChecked());
    }
    return answer;
  }

  public int[] showComplexInfoDialog(String title,
      String message,
      String[] options,
      int[] optionTypes,
      String optionToSet,
      int defaultAnswer) {
    // Information dialog through showComplexDialog, so optionToSet acts as the check box message.
    return showComplexDialog(title, message, 
    		MessageDialog.INFORMATION, 
    		options, optionTypes, optionToSet, defaultAnswer);
  }


  public int showImproveOxygenExperienceDialog() {
    // Returns -1 without showing a dialog.
    return -1;
  }

  @Override
  public void showStatusMessage(final String message, final StatusMessages.MessageType type) {
	  // Nothing is shown when the plugin is not active or the active window is not a
	  // WorkbenchWindow, the class that exposes the status line manager.
	  if(EditorPlugin.getDefault() == null){
		  return;
	  }
	  final IWorkbenchWindow window = EditorPlugin.getActiveWorkbenchWindow();
	  if(!(window instanceof WorkbenchWindow)) {
	    return;
	  }
	  ColorUtil.runSync(new Runnable() {
		@Override
		public void run() {
			StatusLineManager manager = ((WorkbenchWindow)window).getStatusLineManager();
			if (manager != null) {
				// A null type clears both the message and the error message.
				if(type != null){
					switch(type){
					case ERROR:
					{
						// An error clears the normal message and sets the error with the error
						// icon. The other types clear the error and set the message, so only one
						// of the two holds text.
						manager.setMessage(null, null);
						manager.setErrorMessage(ERROR_ICON, message);
						break;
					}
					case INFO:
					case NOTE:
					{
						manager.setErrorMessage(null, null);
						manager.setMessage(INFO_ICON, message);
						break;
					}
					case WARNING:
					{
						manager.setErrorMessage(null, null);
						manager.setMessage(WARNING_ICON, message);
						break;
					}
					case PLAIN:
					{
						manager.setErrorMessage(null, null);
						manager.setMessage(null, message);
						break;
					}
					default:
						break;
					}
				}else{
					manager.setMessage(null, null);
					manager.setErrorMessage(null, null);
				}
			}
		}
	  });
  }


  public int askUserToAddTableWidthAndColWidths(boolean isDITA) {
    // DITA tables ask for table width and column widths, and other tables only for the table
    // width. A new question object is created per call.
    if(isDITA) {
      return new TableWidthQuestion().askTableWidthAndColWidths();
    } else{
      return new TableWidthQuestion().askTableWidthOnly();
    }
  }
  
  /**
   * Ask the user to add width specification for col-widths and table width.
   * 
   * @return the user's answer.
   */
  public int askUserToAddWidthSpecifications() {
    // Asks through a new TableWidthQuestion and returns its answer.
    return new TableWidthQuestion().askWidthSpecifications();
  }
  
  /**
   * @return the presenter for the left panel in the Diff Files dialog.
   */
  public DiffFilePresenter getDiffFilePresenter() {
    // Returns null, so callers get no diff presenter from this UI.
    return null;
  }
  

  
  @Override
  public void updateProblemResults(String description, List<? extends DocumentPositionedInfo> positionedInfos, ProblemResultsType type) {
    // Problem lists keep their type.
    routeProblemResults(description, positionedInfos, type);
  }
  
  @Override
  public void updateSearchReferencesResults(String description, List<? extends DocumentPositionedInfo> positionedInfos, boolean select) {
    // Passes null as the results type, and the select flag is not used.
    routeProblemResults(description, positionedInfos, null);
  }

  @Override
  public void updateSpellCheckResults(String description, List<? extends DocumentPositionedInfo> positionedInfos) {
    routeProblemResults(description, positionedInfos, null);
  }

  @Override
  public void updateSQLResults(String description, List<? extends DocumentPositionedInfo> positionedInfos) {
    routeProblemResults(description, positionedInfos, null);
  }

  public void updateFindResults(String description, List<? extends DocumentPositionedInfo> positionedInfos, FindResultsType type) {
    routeProblemResults(description, positionedInfos, null);
  }

  /**
   * Routes the updates results to the corresponding views.
   * 
   * @param description The description.
   * @param positionedInfos The list of {@link DocumentPositionedInfo}
   * @param type the type.
   */
  private void routeProblemResults(final String description, final List<? extends DocumentPositionedInfo> positionedInfos, final ProblemResultsType type) {
    
    // Results without a description are ignored. The three validation categories go through the
    // validation path with no forced report and without opening the problems view. Everything else
    // goes to the results view, selected only when there is at least one entry. Like a single
    // result, the list is routed before this returns, so results keep the order they were given in.
    if (description == null) {
      return;
    }
    
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        if (description.equals(Messages.getString("Errors"))  // NOI18N
            || description.equals(Messages.getString("Warnings")) // NOI18N
            || description.equals(Messages.getString("Batch_validation_problems"))) {
          // With no validated file, error severity and per-location grouping, each file's
          // unreported problems get their own "category - file" entry in the results view.
          showValidationResults(description, positionedInfos, null, false, false, IMarker.SEVERITY_ERROR);

        } else {
          // The list and its type go to the results view in one call, replacing that description's
          // entries if the facade does so.
          ResultsViewFacade.getInstance().updateResults(description, positionedInfos, positionedInfos != null && !positionedInfos.isEmpty(), type);
        }
      }
    });
    
  }

  @Override
  public void updateXPathResults(final String requester, final List<XPathResult> results) {
    // Queued on the display thread, and the view is opened or brought to top before the results
    // are set.
    ColorUtil.runAsync(new Runnable() {
      @Override
      public void run() {
        xpathResultsView = getXPathResultsView();
        if (xpathResultsView != null) {
          xpathResultsView.updateContent(requester, results, false);
        }
      }
    });
  }

  @Override
  public void updateMessagesResults(String description,
                                    List<? extends DocumentPositionedInfo> positionedInfos, MessageResultsType type) {
    routeProblemResults(description, positionedInfos, null);
  }

  public void addMessageResult(String description,
  								DocumentPositionedInfo positionedInfo, 
  								MessageResultsType type, 
  								boolean readyToShow, 
  								boolean select) {
	  // The message type is not passed on, so message results are routed like problems by their
	  // description.
	  addResultPrivileged(
  			description,
  			positionedInfo,
			readyToShow,
			select);
  }

	@Override
	public void addProblemResult(String description,
			DocumentPositionedInfo positionedInfo, ProblemResultsType type,
			boolean readyToShow, boolean select) {
		// The problem type is not passed on, and routing depends only on the description.
		addResultPrivileged(description, positionedInfo, readyToShow, select);
	}

	@Override
	public void addSearchReferencesResults(String requester,
			DocumentPositionedInfo location,
			boolean readyToShow,
			final ReferencesResultType type) {
		// Search reference results are never selected when added.
		addResultPrivileged(requester,
				location,
				readyToShow,
				false);
	}

	public void addSpellCheckResults(String requester, DocumentPositionedInfo location,
			boolean readyToShow) {
		addResultPrivileged(requester, location, readyToShow, false);
	}

	public void addSQLResults(String requester, DocumentPositionedInfo location,
			boolean readyToShow) {
		addResultPrivileged(requester, location, readyToShow, false);
	}

	public void addXPathResults(final String requester, final DocumentPositionedInfo location,
			final boolean select) {
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				xpathResultsView = getXPathResultsView();
				if (xpathResultsView != null) {
					// location must be an XPathResult, otherwise the cast throws on the display
					// thread.
					xpathResultsView.addToContent(requester, (XPathResult) location, select);
				}
			}
		});
	}

	public void xpathInFilesEnded() {
		// Tells the XPath results view that a search across files has finished, opening the view
		// if needed.
		ColorUtil.runSync(new Runnable() {
			@Override
			public void run() {
				xpathResultsView = getXPathResultsView();
				if (xpathResultsView != null) {
					xpathResultsView.xpathInFilesEnded();
				}
			}
		});
	}

  public void showErrorMessageWithOptionsLink(String message,
      String id,
      String title,
      boolean forceShowing) {
    // Opens directly with the localized "Error" title. The title argument is passed after the
    // option id.
    ColorUtil.showErrorWithLink(ColorUtil.getShell(),
        Messages.getString("Error"), 
        URLUtil.filterPasswords(message), id, title, forceShowing);
    
  }

  /**
   * Shows a details dialog about a more details.
   * 
   * @param details The details.
   */
  public void showExceptionMessageDetails(ExceptionDetails details) {
    // Opens the details dialog on the current shell. The callers reach it from dialog buttons,
    // which already run on the display thread.
    ExceptionDetailsDialog exceptionDetailsDialog = new ExceptionDetailsDialog(ColorUtil.getShell(), details);
    exceptionDetailsDialog.open();
  }

  /**
   * @return An XML fragment editor.
   */
  public XMLFragmentEditor getXMLFragmentEditor() {
    // A new fragment editor is created on each call.
    return new FragmentEditor(ColorUtil.getShell());
  }
  
  @Override
  public void refreshFilesInProject(ProjectRefreshRequest urls) {
    File location = urls.getLocation();
    if (location != null) {
      // The second argument is true for a file and false for a directory.
      ResourceRefresher.refresh(location.toURI(), !location.isDirectory());
    }
    
    File resourcePack = urls.getResourcePack();
    if (resourcePack != null) {
      ResourceRefresher.refresh(resourcePack.toURI(), !resourcePack.isDirectory());
    }
    
    // Refresh the project views from the UI thread.
    ColorUtil.runAsync(new Runnable() {
      // The project views are refreshed later on the display thread, after the resources above.
      @Override
      public void run() {
        refreshProjectViews();
      }      
    });
  }

  @Override
  public void refreshDMMResourcesWithSysIDs(final List<String> sysIds) {
    ColorUtil.runAsync(new Runnable() {
      
      @Override
      public void run() {
        // Nothing happens when no DITA maps manager editor is current or it has no location.
        DitaMapsManagerEditor foundDITAMapsManagerEditor = DitaMapsEditorLocator.findCurrent();
        if (foundDITAMapsManagerEditor != null && foundDITAMapsManagerEditor.getEditorLocation() != null) {
          URL editorLocation = foundDITAMapsManagerEditor.getEditorLocation();
          // If the open map itself changed, it is reopened from its location. Otherwise every
          // system ID that parses as a URL is opened, and invalid ones are only logged at debug
          // level.
          if(sysIds.contains(editorLocation.toExternalForm())) {
            try {
              foundDITAMapsManagerEditor.openMap(editorLocation, false);
            } catch (IOException e) {
              ApplicationUI.getInstance().showErrorMessage(e);
            }
          } else {
            List<URL> urls = new ArrayList<URL>();
            for (String tmpSysId : sysIds) { 
              try {
                urls.add(new URL(tmpSysId));
              } catch (MalformedURLException e) {
                if (LOG.isDebugEnabled()) {
                  LOG.debug(e.getMessage(), e);
                }
              }
            }
            foundDITAMapsManagerEditor.openMapUrls(urls);
          }
        }
      }
    });
  }
  
  /**
   * <p>Refreshes the trees of the resource navigator, project explorer and package explorer views.</p>
   */
  public static void refreshProjectViews() {
    // The "Resource" Tab.
    try {
      // The viewer is obtained by reflection, so only the method name is needed, not the view's
      // class. Each view has its own try block, so one failure does not stop the others.
      IViewPart part = EditorPlugin.getActiveWorkbenchWindow().getActivePage().findView(
          "org.eclipse.ui.views.ResourceNavigator");
      if (part != null) {
        // The project explorer's tree is reached through getCommonViewer.
        Method method = part.getClass().getMethod("getViewer");
        TreeViewer viewer = (TreeViewer) method.invoke(part);
        if (viewer != null) {
          viewer.refresh();
        }
      }
    } catch (Throwable e) {
      LOG.warn(e.getMessage(), e);
    }
    // The "Project Explorer" Tab.
    try {
      IViewPart part = EditorPlugin.getActiveWorkbenchWindow().getActivePage().findView(
          "org.eclipse.ui.navigator.ProjectExplorer");
      if (part != null) {
        Method method = part.getClass().getMethod("getCommonViewer");
        TreeViewer viewer = (TreeViewer) method.invoke(part);
        if (viewer != null) {
          viewer.refresh();
        }
      }
    } catch (Throwable e) {
      LOG.warn(e.getMessage(), e);
    }
    // The "Package Explorer" Tab.
    try {
      IViewPart part = EditorPlugin.getActiveWorkbenchWindow().getActivePage().findView(
          "org.eclipse.jdt.ui.PackageExplorer");
      if (part != null) {
        // The package explorer's tree is reached through getTreeViewer.
        Method method = part.getClass().getMethod("getTreeViewer");
        TreeViewer viewer = (TreeViewer) method.invoke(part);
        if (viewer != null) {
          viewer.refresh();
        }
      }
    } catch (Throwable e) {
      LOG.warn(e.getMessage(), e);
    }
  }
  
  /**
   * <p><b>Description:</b> Display a dialog to choose a value from combo</p>.
   * @param title The title.
   * @param message The message
   * @param values The values.
   * @param selectedValue The value to select.
   * @param editableCombo <code>true</code> if the combo field should be selectable.
   * @return the name of value chosen from combo.
   */
  public String chooseValueFromCombo(
      final String title, 
      final String message, 
      final LinkedHashMap<String, String> values, 
      final String selectedValue,
      final boolean editableCombo) {
    // Stays null unless the user confirms with OK, and it is read after runSync returns.
    final String[] chosenValue = new String[1];
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        ComboValueDialog comboValueDialog = new ComboValueDialog(
            ColorUtil.getShell(),
            true,
            true,
            title,
            message,
            values,
            selectedValue,
            editableCombo);
        // Blocking open makes open() return only after the dialog closes, so the selection can be
        // read right after.
        comboValueDialog.setBlockOnOpen(true);
        int dialogResult = comboValueDialog.open();
        if (Window.OK == dialogResult) {
          chosenValue[0] = comboValueDialog.getSelectedValue();
        }
      }
    });
    return chosenValue[0];
  }
  
  /**
   * <p><b>Description:</b> Display a dialog to choose a value from radio buttons</p>.
   * @param title The title.
   * @param message The message.
   * @param values The values.
   * @param selectedValue The value to select.
   * @return the name of value chosen from the radio buttons.
   */
  public String chooseValueFromRadio(
      final String title, 
      final String message, 
      final LinkedHashMap<String, String> values, 
      final String selectedValue) {
    // Stays null unless the user confirms with OK.
    final String[] chosenValue = new String[1];
    ColorUtil.runSync(new Runnable() {
      @Override
      public void run() {
        RadioValueDialog radioValueDialog = new RadioValueDialog(
            ColorUtil.getShell(),
            true,
            true,
            title,
            message,
            values,
            selectedValue);
        int dialogResult = radioValueDialog.open();
        if (Window.OK == dialogResult) {
          chosenValue[0] = radioValueDialog.getSelectedValue();
        }
      }
    });
    return chosenValue[0];
  }

	public void doMoveResource(File selectedResourceOrFolder, File destinationFolder, boolean keepCurrentName) {
		
	}

	public DITAMapContextResolver getDITAMapContextResolver() {
		// Returns null when the DITA maps manager view is not open on the active page.
		return (DITAMapsManagerView) EditorPlugin.getActiveWorkbenchWindow().getActivePage()
				.findView(DITAMapsManagerView.getViewID());
	}

	public void showOpenFindResource(String comments, boolean selectInResource, boolean openResource) {
	}

  public boolean saveAllEditors() {
    // Stays true when nothing needs saving or the user agrees to save.
    boolean allSaveOperationsAccepted = true;

    final boolean[] isDirtyDitaMapsManager = new boolean[1];

    IWorkbenchWindow activeWorkbenchWindow = EditorPlugin.getActiveWorkbenchWindow();
    final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
    // The dirty state of the DITA maps manager view is read on the display thread. Without an
    // active page only the project manager's state counts.
    if (activePage != null) {
      ColorUtil.runSync(() -> {
        DITAMapsManagerView ditaMapsManagerView = (DITAMapsManagerView) activePage
            .findView(DITAMapsManagerView.getViewID());
        if (ditaMapsManagerView != null) {
          isDirtyDitaMapsManager[0] = ditaMapsManagerView.isDirty();
        }

      });
    }

    // Unsaved editors or a dirty DITA maps manager view trigger one confirmation for saving
    // everything.
    if (ProjectResourceManager.getInstance().hasUnsavedModifications() || isDirtyDitaMapsManager[0]) {
      StringBuilder message = new StringBuilder();
      message.append(Messages.getString("All_opened_files_will_be_saved")).append("\n");
      message.append(Messages.getString("Do_you_want_to_continue"));

      // Yes saves everything except new, unsaved documents. Any other answer returns false.
      if (JOptionPane.YES_OPTION == showConfirmDialog(Messages.getString("Save"), message.toString())) {
        SaveManager.getInstance().saveAllExceptNew();
      } else {
        allSaveOperationsAccepted = false;
      }
    }

    return allSaveOperationsAccepted;
  }

	public void showMoreDetailsAboutValidation() {
	}

	public String getActiveFrameTag() {
		return null;
	}

  public URL getProjectURL() {
    // Asks EditorPlugin for the project URL with a null argument.
    return EditorPlugin.getProjectURL(null);
  }
  

}
