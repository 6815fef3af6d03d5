/*
 * Adapts an open Eclipse editor to the author page access API inherited from the base class. Most
 * methods forward to the editor, content reloader, attribute filter registry or scenario invoker
 * held in fields. Once `clearReferences` has nulled those references, the methods do nothing or
 * return false or null. Drag-and-drop listeners are wrapped in adapters and registered with the
 * drop target dispatcher, and the `dndListeners` map keeps each listener paired with its wrapper
 * so that removal can find it. The two coordinate methods convert points using the host canvas and
 * its scroll bars.
 */
package com.valtevik.editor.editors.author.workspace;

import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorDnDListener;
import com.valtevik.editor.editors.author.AuthorDropListenerAdapter;
import com.valtevik.editor.editors.author.AuthorDropTargetProvider;
import com.valtevik.editor.editors.EditorDropListener;
import com.valtevik.editor.editors.DropTargetListenerDispatcher;
import com.valtevik.editor.editors.xsd.canvas.ScrollableCanvas;
import com.valtevik.editor.swtutil.ColorUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IWorkbenchPage;

import ro.dalvetec.ecss.component.AuthorComponentProvider;
import ro.dalvetec.ecss.extensions.ContentReloader;
import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;
import ro.dalvetec.exml.editor.AuthorEditorAccessSupport;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.AuthorEditorPage;
import ro.dalvetec.exml.workspace.api.editor.ScenarioInvoker;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.page.author.actions.AuthorActionsProvider;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.editor.validation.OperationInProgressException;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationScenarioNotFoundException;

public class EclipseEditorHandle extends ro.dalvetec.exml.workspace.impl.editor.page.author.AuthorPageAccessBase {

  private IOxygenBaseEditor editor;
  private ContentReloader contentReloader;
  private ro.dalvetec.ecss.component.attributes.AttributesFilterRegistry filterRegistry;
  private ScenarioInvoker scenarioInvoker;
  private AuthorDropTargetProvider dropTargetProvider;
  
  public EclipseEditorHandle(
      AuthorDropTargetProvider dropTargetProvider,
      AuthorComponentProvider authorComponentProvider, 
      IOxygenBaseEditor editor,
      ContentReloader contentReloader,
      AuthorEditorAccessSupport authorEditorAccess,
      AuthorActionsProvider actionsProvider, 
      ro.dalvetec.ecss.component.attributes.AttributesFilterRegistry filterRegistry,
      ScenarioInvoker scenarioInvoker,
      AuthorEditorPage authorPage) {
    super(authorComponentProvider, authorEditorAccess, actionsProvider, authorPage);
    
    this.dropTargetProvider = dropTargetProvider;
    this.editor = editor;
    this.contentReloader = contentReloader;
    this.filterRegistry = filterRegistry;
    this.scenarioInvoker = scenarioInvoker;
  }
  
  /**
   * <p>Clears the references to the editor and its callback objects.</p>
   */
  public void clearReferences() {
    // `dropTargetProvider` and the `dndListeners` map are left untouched, so drag-and-drop
    // listeners can still be removed after this call.
    editor = null;
    contentReloader = null;
    filterRegistry = null;
    scenarioInvoker = null;
  }
  
  
  @Override
  public boolean isModified() {
    // Without an editor, for example after `clearReferences`, the document is reported as
    // unmodified.
    if (editor != null) {
      return editor.isDirty();
    } else {
      return false;
    }
  }

  @Override
  public void setModified(boolean modified) {
    if (editor != null) {
      editor.setDirty(modified);
    }
  }

  @Override
  public boolean isNewDocument() {
    return false;
  }

  @Override
  public void save() {
    if (editor != null) {
      // The save is handed to `ColorUtil.runInUIThread` as a `Runnable`, and the
      // `NullProgressMonitor` means no progress is reported while saving.
      ColorUtil.runInUIThread(new Runnable() {
        
        @Override
        public void run() {
          editor.doSave(new NullProgressMonitor());
        }
      });
    }
  }

  @Override
  public void saveAs(URL location) {
    throw new IllegalArgumentException("Method not available in the Oxygen Eclipse plugin.");
  }

  @Override
  public Reader createContentReader() {
    // Returns null instead of throwing once the editor is gone, so callers must check the result
    // before reading from it.
    if (editor != null) {
      return editor.createReader();
    }
    
    return null;
  }

  @Override
  public InputStream createContentInputStream() throws IOException {
    if (editor != null) {
      return editor.createInputStream();
    }
    
    return null;
  }
  
  @Override
  public void reloadContent(Reader newContent) {
    if (contentReloader != null) {
      // This one-argument form always keeps the selection by passing true.
      contentReloader.reloadContent(newContent, true);
    }
  }

  @Override
  public void reloadContent(Reader newContent, boolean preserveSelection) {
    if (contentReloader != null) {
      contentReloader.reloadContent(newContent, preserveSelection);
    }
  }

  @Override
  @Deprecated
  public int[] getLocationOnScreen(int x, int y) {
    // The host must be a `ScrollableCanvas`, otherwise the cast throws `ClassCastException`. The
    // canvas's display position is added to the offset; for example, a canvas at (100, 50) and
    // x=10, y=20 give (110, 70).
    ScrollableCanvas authorComponent = (ScrollableCanvas)authorComponentProvider.getHost();
    Point controlPos = ColorUtil.toDisplayLocation(authorComponent, true);
    int[] result = new int[2];
    result[0] = controlPos.x + x;
    result[1] = controlPos.y + y;
    
    return result;
  }

  @Override
  public ro.dalvetec.exml.view.graphics.Point getLocationRelativeToEditorFromScreen(int x, int y) {
    ScrollableCanvas authorComponent = (ScrollableCanvas)authorComponentProvider.getHost();
    // `toControl` turns display coordinates into canvas coordinates, and the scroll selections are
    // then added to make them document-relative. For example, screen (300, 200) with the canvas at
    // (100, 50) gives (200, 150), and a vertical scroll of 400 then makes y 550.
    Point control = authorComponent.toControl(new Point(x, y));
    //Add the displacements
    ScrollBar vScroll = authorComponent.getVerticalBar();
    ScrollBar hScroll = authorComponent.getHorizontalBar();
    control.y += vScroll.getSelection();
    control.x += hScroll.getSelection();
    
    return new ro.dalvetec.exml.view.graphics.Point(control.x, control.y);
  }
  
  @Override
  public boolean close(boolean save) {
    boolean closed = false;
    if (editor != null) {
      // Returns false when the editor is gone or its site has no page; otherwise it returns
      // `closeEditor`'s result, with `save` passed through.
      IWorkbenchPage page = editor.getSite().getPage();
      if (page != null) {
        closed = page.closeEditor(editor, save);
      }
    }
    
    return closed;
  }

  @Override
  public void setEditorTabText(String text) {
    if (editor != null) {
      editor.setEditorTabText(text);
    }
  }

  @Override
  public void setEditorTabTooltipText(String tooltipText) {
    if (editor != null) {
      editor.setEditorTabTooltipText(tooltipText);
    }
  }

  @Override
  public void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    if (filterRegistry != null) {
      filterRegistry.addAuthorAttributesDisplayFilter(filter);
    }
  }

  @Override
  public void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter) {
    if (filterRegistry != null) {
      filterRegistry.removeAuthorAttributesDisplayFilter(filter);
    }
  }

  @Override
  public void runTransformationScenarios(String[] scenarios, TransformationFeedback feedback)
      throws TransformationScenarioNotFoundException {
    // With no scenario invoker, transformation requests are silently ignored, unlike
    // `runValidationScenarios`, which throws.
    if (scenarioInvoker != null) {
      scenarioInvoker.runTransformationScenarios(scenarios, feedback);
    }
  }

  @Override
  public void runTransformationScenario(String scenario, Map<String, String> params,
      TransformationFeedback feedback) throws TransformationScenarioNotFoundException {
    if (scenarioInvoker != null) {
      scenarioInvoker.runTransformationScenario(scenario, params, feedback);
    }
  }

  @Override
  public void stopCurrentTransformationScenario() {
    if (scenarioInvoker != null) {
      scenarioInvoker.stopCurrentTransformationScenario();
    }
  }
  
  @Override
  public void addDNDListener(Object dndListener) { 
    // Removing first means that adding the same listener twice replaces the earlier registration
    // instead of registering a second wrapper.
    removeDNDListener(dndListener);
    if (dropTargetProvider != null && dndListener != null && authorComponentProvider != null) {
      DropTargetListenerDispatcher dropTargetListener = dropTargetProvider.getDropTargetListener();
      if (dropTargetListener != null) {
        // Any listener that is not an `AuthorDnDListener` fails with `ClassCastException`. The
        // listener is initialised with the author access before wrapping, and the dispatcher only
        // ever sees the wrapper.
        AuthorDnDListener l = (AuthorDnDListener)dndListener;
        l.init(authorComponentProvider.getAuthorAccess());
        AuthorDropListenerAdapter wrappedListener = new AuthorDropListenerAdapter(l);
        dropTargetListener.addDropListener(wrappedListener, true);
        dndListeners.put(dndListener, wrappedListener);
      }
    }
  }

  @Override
  public void removeDNDListener(Object dndListener) {
    // The lookup is by the original listener. The stored value is its adapter, which is what the
    // dispatcher must be given to remove it.
    Object l = dndListeners.remove(dndListener);
    if (l != null && dropTargetProvider != null) {
      DropTargetListenerDispatcher dropTargetListener = dropTargetProvider.getDropTargetListener();
      if (dropTargetListener != null) {
        dropTargetListener.removeDropListener((EditorDropListener)l);
      }
    }
  }
  
  /**
   * Maps each listener passed to `addDNDListener` to the adapter registered for it. An entry is
   * only put after the dispatcher accepted the wrapper.
   */
  private final Map<Object, Object> dndListeners = new HashMap<Object, Object>();

  @Override
  public WSEditor getParentEditor() {
    // Null when the editor was cleared or does not implement `WSEditor`.
    return editor instanceof WSEditor ? (WSEditor)editor : null;
  }

  @Override
  public Thread runValidationScenarios(String[] scenarioNames)
      throws ValidationScenarioNotFoundException,
      OperationInProgressException {
    if (scenarioInvoker != null) {
      return scenarioInvoker.runValidationScenarios(scenarioNames);
    }
    // Unlike the transformation methods, validation without a scenario invoker fails loudly.
    throw new UnsupportedOperationException();
  }
}
