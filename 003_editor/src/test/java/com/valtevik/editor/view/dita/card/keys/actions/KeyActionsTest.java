/*
 * Runs the key actions over a map tree on disk. main.ditamap refers to a topic and a submap and
 * defines logo, while sub.ditamap defines product and an external site key. Keys come from
 * KeyDefinitionsManager for the main map, so product resolves through the submap. TopicEditor
 * records every text inserted through its pages, and a stub WorkspaceAccess collects error
 * messages. tearDown resets the workspace access, the application workspace and the context map,
 * all of them global.
 */
package com.valtevik.editor.view.dita.card.keys.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.OxygenPluginUI;
import com.valtevik.editor.PluginWorkspaceAccess;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.OxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorEditorPage;
import com.valtevik.editor.editors.dita.keys.RenameKeyOperations;
import com.valtevik.editor.editors.xml.MultiPageHost;
import com.valtevik.editor.editors.xml.XMLEditor;
import com.valtevik.editor.view.ResultsViewFacade;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.document.Descriptor;
import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.ecss.dita.KeyDefinitionsManager;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationUI;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.WorkspaceAccess;
import ro.dalvetec.exml.editor.persistance.DocumentTypePO;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.text.WSTextEditorPage;

/**
 * The key actions over the keys of a map, with an editor whose visual page records insertions.
 */
class KeyActionsTest {

  /** An editor of a topic, shown in the visual page. */
  static class TopicEditor extends EditorPart implements IOxygenBaseEditor, OxygenBaseEditor, Descriptor {
    public String getContentType() { return "text/xml"; }
    /**
     * Each call gets a new PreferenceStore built without a file, so settings do not carry over
     * between calls.
     */
    final XMLEditor host = new XMLEditor() {
      @Override
      protected IPreferenceStore getAPIPreferenceStore() {
        return new PreferenceStore();
      }
    };
    /**
     * Both the Author page and the text page add to this list, so an insertion is recorded
     * whichever page receives it.
     */
    final List<String> inserted = new ArrayList<String>();
    URL location;
    String content = "<!DOCTYPE topic PUBLIC \"-//OASIS//DTD DITA Topic//EN\" \"topic.dtd\"><topic id='t'/>";
    /**
     * The Author page is added and made active; DitaKeyMenusTest switches to another page to see
     * the menus vanish.
     */
    TopicEditor() {
      host.addPage(new AuthorEditorPage((WSAuthorEditorPage) inserted::add));
      host.setActivePage("Author");
    }
    public void doSave(IProgressMonitor monitor) { }
    public void doSaveAs() { }
    public void init(IEditorSite site, IEditorInput input) { }
    public boolean isDirty() { return false; }
    public boolean isSaveAsAllowed() { return false; }
    public void createPartControl(Composite parent) { }
    public void setFocus() { }
    public void setDirty(boolean dirty) { }
    /**
     * Each call returns a new reader over content, so the DITA topic DOCTYPE can be read any
     * number of times.
     */
    public Reader createReader() { return new StringReader(content); }
    public InputStream createInputStream() { return null; }
    public void setEditorTabText(String text) { }
    public void setEditorTabTooltipText(String tooltipText) { }
    /**
     * Returns itself as the base editor; DitaKeyMenusTest overrides this with null to drop the
     * insert items.
     */
    public OxygenBaseEditor getOxygenBaseEditor() { return this; }
    public URL getEditorLocation() { return location; }
    public MultiPageHost getMultiPageHost() { return host; }
    public Supplier<DocumentTypePO> getDocumentTypeProvider() { return () -> new DocumentTypePO("DITA"); }
    public WSTextEditorPage getPageAccess() { return inserted::add; }
    public com.valtevik.editor.document.DocumentAdaptor getDocumentAdaptor() { return null; }
  }

  @TempDir
  Path dir;
  Map<String, KeyInfo> keys;
  TopicEditor editor = new TopicEditor();
  List<String> errors = new ArrayList<String>();

  @BeforeEach
  void setUp() throws Exception {
    Files.writeString(dir.resolve("main.ditamap"), "<map><topicref href='intro.dita'/><mapref href='sub.ditamap' format='ditamap'/>"
        + "<keydef keys='logo' href='logo.png'/></map>");
    Files.writeString(dir.resolve("sub.ditamap"), "<map><keydef keys='product'><topicmeta><keywords><keyword>Widget</keyword>"
        + "</keywords></topicmeta></keydef><keydef keys='site' href='https://example.com/' scope='external'/></map>");
    Files.writeString(dir.resolve("intro.dita"), "<topic id='intro'><title>Intro</title><body>\n"
        + "<p><ph keyref='product'/> <image keyref='logo'/></p>\n<p conkeyref='product/x'/></body></topic>");
    keys = KeyDefinitionsManager.getInstance().getKeys(dir.resolve("main.ditamap").toUri().toURL());
    editor.location = dir.resolve("intro.dita").toUri().toURL();
    WorkspaceAccess.setInstance(new WorkspaceAccess() {
      public void showErrorMessage(String message, String title, Throwable cause) { errors.add(message); }
    });
  }

  @AfterEach
  void tearDown() {
    WorkspaceAccess.setInstance(new WorkspaceAccess());
    ApplicationWorkspace.install(new ApplicationWorkspace());
    DitaMapContext.setCurrentMapURL(null);
  }

  KeyReferenceModel key(String name) {
    return new KeyReferenceModel(name, keys);
  }

  @Test
  void insertActionsCallTheInserterWithTheKey() {
    new InsertAsLinkAction(key("product"), () -> editor).run();
    new InsertAsMediaAction("Image", key("logo"), () -> editor).run();
    new InsertAsVariableAction(key("product"), () -> editor).run();
    new InsertAsLinkAction(key("missing"), () -> editor).run();
    new InsertAsLinkAction(key("product"), () -> null).run();
    // The unresolved key and the null editor insert nothing, so only three of the five runs leave
    // a string, in run order.
    assertEquals(List.of("<xref keyref=\"product\"/>", "<image keyref=\"logo\"/>", "<ph keyref=\"product\"/>"), editor.inserted);
  }

  @Test
  void goToDefinitionOpensTheMapThatDefinesTheKey() {
    new GoToDefinitionAction(key("product")).run();
    new GoToDefinitionAction(key("missing")).run();
    // No workbench page exists here, so opening sub.ditamap, where product is defined, fails with
    // exactly one error. The unresolved key adds no error.
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).endsWith("No workbench page to open " + dir.resolve("sub.ditamap").toUri().toString().replace("file:///", "file:/") + " in"),
        errors.get(0));
  }

  @Test
  void searchReferencesListsTheKeyrefsOfTheKeyInTheResultsView() {
    // The real UI and workspace access are installed so the search reports through the results
    // view facade.
    ApplicationUI.install(new OxygenPluginUI());
    WorkspaceAccess.setInstance(new PluginWorkspaceAccess());
    // logo's definition location, main.ditamap, becomes the context map for the search.
    DitaMapContext.setCurrentMapURL(keys.get("logo").getDefinitionLocation());
    SearchReferencesAction search = new SearchReferencesAction(key("product"));
    assertTrue(search.isEnabled());
    search.run();
    // Runs pending UI events until the queue is empty, without sleeping.
    while (Display.getDefault().readAndDispatch()) {
      // The results view is filled on the UI thread.
    }
    List<DocumentPositionedInfo> found = ResultsViewFacade.getInstance().getResults("Key references");
    assertEquals(2, found.size());
    assertEquals(editor.location.toString(), found.get(0).getSystemID());
    assertEquals(2, found.get(0).getLine());
    assertEquals("ph keyref=product", found.get(0).getMessage());
    assertEquals("p conkeyref=product/x", found.get(1).getMessage());
    assertFalse(new SearchReferencesAction(key("missing")).isEnabled());
  }

  @Test
  void renameKeyWritesNothingWithoutALicence() throws Exception {
    DitaMapContext.setCurrentMapURL(dir.resolve("main.ditamap").toUri().toURL());
    String map = Files.readString(dir.resolve("sub.ditamap"));
    String topic = Files.readString(dir.resolve("intro.dita"));
    // Renames product to item with main.ditamap as the context. Both files that name the key must
    // stay byte for byte as they were.
    new RenameKeyOperations.RenameKeyOperation().perform(Map.of("key", "product", "newKey", "item"));
    assertEquals(map, Files.readString(dir.resolve("sub.ditamap")));
    assertEquals(topic, Files.readString(dir.resolve("intro.dita")));
  }
}
