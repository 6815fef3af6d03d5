package com.valtevik.editor.editors.author.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.editors.DropTargetListenerDispatcher;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorDnDListener;
import com.valtevik.editor.editors.xsd.canvas.ScrollableCanvas;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.dalvetec.ecss.component.AuthorComponentProvider;
import ro.dalvetec.ecss.component.attributes.AttributesFilterRegistry;
import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.exml.workspace.api.editor.ScenarioInvoker;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;

/**
 * The handle that extensions get over an Eclipse editor of the plug-in.
 */
class EclipseEditorHandleTest {

  /** An editor that holds its content as text. */
  static class TextEditor extends EditorPart implements IOxygenBaseEditor, WSEditor {
    String content = "<topic id=\"t\"/>";
    boolean dirty;
    int saves;
    String tabText;
    public void doSave(IProgressMonitor monitor) { saves++; dirty = false; }
    public void doSaveAs() { }
    public void init(IEditorSite site, IEditorInput input) { }
    public boolean isDirty() { return dirty; }
    public boolean isSaveAsAllowed() { return false; }
    public void createPartControl(Composite parent) { }
    public void setFocus() { }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public Reader createReader() { return new StringReader(content); }
    public InputStream createInputStream() { return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)); }
    public void setEditorTabText(String text) { tabText = text; }
    public void setEditorTabTooltipText(String tooltipText) { }
    public com.valtevik.editor.editors.OxygenBaseEditor getOxygenBaseEditor() { return null; }
    public URL getEditorLocation() { return null; }
  }

  /** Counts the drops it hears. */
  static class DropCounter extends DropTargetAdapter implements AuthorDnDListener {
    AuthorAccess access;
    int drops;
    public void init(AuthorAccess authorAccess) { access = authorAccess; }
    public void drop(DropTargetEvent event) { drops++; }
  }

  private final List<String> calls = new ArrayList<>();
  private final ScenarioInvoker invoker = new ScenarioInvoker() {
    public void runTransformationScenarios(String[] scenarios, TransformationFeedback feedback) { calls.add("transform " + scenarios[0]); }
    public void runTransformationScenario(String scenario, Map<String, String> params, TransformationFeedback feedback) { }
    public void stopCurrentTransformationScenario() { }
    public Thread runValidationScenarios(String[] scenarioNames) { calls.add("validate " + scenarioNames[0]); return null; }
  };
  private final AuthorAccess access = new AuthorAccess() { };
  private final DropTargetListenerDispatcher dispatcher = new DropTargetListenerDispatcher();
  private Shell shell;
  private ScrollableCanvas canvas;
  private TextEditor editor;
  private EclipseEditorHandle handle;

  @BeforeEach
  void setUp() {
    shell = new Shell(Display.getDefault());
    canvas = new ScrollableCanvas(shell, SWT.NONE);
    canvas.setBounds(5, 5, 200, 100);
    AuthorComponentProvider provider = new AuthorComponentProvider() {
      public Object getHost() { return canvas; }
      public AuthorAccess getAuthorAccess() { return access; }
    };
    editor = new TextEditor();
    handle = new EclipseEditorHandle(() -> dispatcher, provider, editor,
        (reader, preserve) -> calls.add("reload " + preserve), null, null, new AttributesFilterRegistry(), invoker, null);
  }

  @AfterEach
  void tearDown() {
    shell.dispose();
  }

  @Test
  void dropListenerRegisteredOnceAndRemoved() {
    DropCounter listener = new DropCounter();
    handle.addDNDListener(listener);
    handle.addDNDListener(listener);
    assertSame(access, listener.access);
    dispatcher.drop(null);
    assertEquals(1, listener.drops);
    handle.removeDNDListener(listener);
    dispatcher.drop(null);
    assertEquals(1, listener.drops);
  }

  @Test
  void clearedHandleLeavesTheEditorAlone() throws Exception {
    DropCounter listener = new DropCounter();
    handle.addDNDListener(listener);
    handle.runValidationScenarios(new String[] {"v"});
    editor.dirty = true;
    handle.clearReferences();

    assertFalse(handle.isModified());
    handle.setModified(false);
    handle.save();
    assertTrue(editor.dirty);
    assertEquals(0, editor.saves);
    assertNull(handle.createContentReader());
    assertNull(handle.getParentEditor());
    assertFalse(handle.close(true));
    handle.runTransformationScenarios(new String[] {"t"}, null);
    assertThrows(UnsupportedOperationException.class, () -> handle.runValidationScenarios(new String[] {"v"}));
    assertEquals(List.of("validate v"), calls);
    // The drop listeners are kept and can still be removed.
    handle.removeDNDListener(listener);
    dispatcher.drop(null);
    assertEquals(0, listener.drops);
  }
}
