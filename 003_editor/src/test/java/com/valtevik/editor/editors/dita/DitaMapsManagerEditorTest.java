/*
 * Tests the DITA maps manager editor by building it through its view in a plain SWT shell and
 * opening a small map from a temporary folder before each test. The tests check the tree labels,
 * the key table, the toolbars, the save and reload behaviour, problem reporting and vetoes from
 * workspace listeners. setUp always opens main.ditamap, so each test starts with that map loaded
 * and unmodified. tearDown clears the current map context, disposes the shell and clears the
 * registered editor, because all three would otherwise carry over into the next test. The helpers
 * read the labels under the root tree item, press dialog buttons from a timer and collect toolbar
 * action names.
 */
package com.valtevik.editor.editors.dita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.EclipsePluginWorkspace;
import com.valtevik.editor.view.DITAMapsManagerView;
import com.valtevik.editor.view.dita.card.keys.actions.DitaKeyMenus;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.editor.ResultsCategory;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.workspace.api.PluginWorkspaceProvider;
import ro.dalvetec.exml.workspace.api.listeners.WSEditorChangeListener;

/**
 * The maps manager editor in a plain shell, created by its view.
 */
class DitaMapsManagerEditorTest {

  /**
   * One topicref and one keydef give the root item two children: "Intro" from the navtitle and
   * "logo.png" for the key definition. Tests compare the file on disk to this exact text to show
   * that it was not rewritten.
   */
  static final String MAP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<map>\n  <title>Guide</title>\n"
      + "  <topicref href=\"intro.dita\" navtitle=\"Intro\"/>\n  <keydef keys=\"logo\" href=\"logo.png\"/>\n</map>\n";

  @TempDir
  Path dir;
  Shell shell;
  DitaMapsManagerEditor editor;
  URL map;

  @BeforeEach
  void setUp() throws Exception {
    Files.writeString(dir.resolve("main.ditamap"), MAP);
    map = dir.resolve("main.ditamap").toUri().toURL();
    shell = new Shell(Display.getDefault());
    shell.setLayout(new FillLayout());
    DITAMapsManagerView view = new DITAMapsManagerView();
    view.createPartControl(shell);
    // The editor is taken from the view rather than built directly, so it is the instance the view
    // laid out in the shell.
    editor = view.getEditor();
    editor.openMap(map, false);
  }

  @AfterEach
  void tearDown() {
    // Opening a map sets this static context URL, as renameActionFoundForTheMapsManagerMap checks,
    // so it is reset for the next test.
    DitaMapContext.setCurrentMapURL(null);
    shell.dispose();
    DitaEditorRegistry.setDitaMapsManagerEditor(null);
  }

  /**
   * Reads only the children of the first top-level item, the map root. expandAll runs first so
   * that the child items exist before they are read.
   */
  List<String> labels() {
    Tree tree = editor.getMapTree().getTreeViewer().getTree();
    editor.getMapTree().getTreeViewer().expandAll();
    List<String> labels = new ArrayList<String>();
    for (TreeItem item : tree.getItems()[0].getItems()) {
      labels.add(item.getText());
    }
    return labels;
  }

  /** Presses the button of the next dialog that has this text. */
  static void answer(String button) {
    Display display = Display.getDefault();
    // Timers still fire while a modal dialog runs its own event loop, so the check can find the
    // dialog from here. It first runs after 300 ms and then reschedules itself every 100 ms until
    // some shell holds a button with this text.
    display.timerExec(300, new Runnable() {
      @Override
      public void run() {
        for (Shell s : display.getShells()) {
          for (Button b : buttons(s)) {
            if (button.equals(b.getText())) {
              // Sending Selection directly runs the button's listeners as a press would, without a
              // real mouse click.
              b.notifyListeners(SWT.Selection, new Event());
              return;
            }
          }
        }
        display.timerExec(100, this);
      }
    });
  }

  /**
   * Collects buttons depth first through nested composites, in child order.
   */
  static List<Button> buttons(org.eclipse.swt.widgets.Composite c) {
    List<Button> found = new ArrayList<Button>();
    for (Control child : c.getChildren()) {
      if (child instanceof Button) {
        found.add((Button) child);
      } else if (child instanceof org.eclipse.swt.widgets.Composite) {
        found.addAll(buttons((org.eclipse.swt.widgets.Composite) child));
      }
    }
    return found;
  }

  @Test
  void openShowsTheTopicrefsAndTheKeys() {
    assertEquals(map, editor.getEditorLocation());
    assertEquals(List.of("Intro", "logo.png"), labels());
    assertEquals("logo.png", editor.getKeys(null).get("logo").getHrefValue());
    assertFalse(editor.isModified());
  }

  @Test
  void closeEmptiesTheTree() {
    // The call returns true, and afterwards the tree holds no items at all, not even the map root.
    assertTrue(editor.closeKeepingLocation());
    assertEquals(0, editor.getMapTree().getTreeViewer().getTree().getItemCount());
  }

  @Test
  void insertedTopicMarksTheMapModifiedAndSavingStaysRefused() throws Exception {
    // Given a topic URL, openMapUrl adds a topicref for it to the open map instead of replacing
    // the map, which marks the map modified.
    editor.openMapUrl(dir.resolve("new.dita").toUri().toURL());
    assertTrue(editor.isModified());
    assertTrue(labels().contains("new.dita"));
    String serialized = ro.dalvetec.basic.io.IOUtil.read(editor.createReader());
    // Everything before </map> must be unchanged, and the new reference must appear as an extra
    // topicref.
    assertTrue(serialized.startsWith(MAP.substring(0, MAP.indexOf("</map>"))), serialized);
    assertTrue(serialized.contains("<topicref href=\"new.dita\"/>"), serialized);
    // After save, the file still equals MAP and the modified flag stays set.
    editor.save();
    assertEquals(MAP, Files.readString(dir.resolve("main.ditamap")));
    assertTrue(editor.isModified());
  }

  /**
   * Each tool item's data is cast to ActionContributionItem, so an item with other data fails the
   * test with a ClassCastException.
   */
  static List<String> actions(ToolBar bar) {
    List<String> names = new ArrayList<String>();
    for (ToolItem item : bar.getItems()) {
      names.add(((ActionContributionItem) item.getData()).getAction().getText());
    }
    return names;
  }

  @Test
  void toolbarsWithSaveCloseAndSettingsShowByDefault() {
    // The editor's first child is the toolbar with Save and Close; the second is a composite whose
    // second child is the toolbar with Settings.
    ToolBar extended = (ToolBar) editor.getChildren()[0];
    org.eclipse.swt.widgets.Composite context = (org.eclipse.swt.widgets.Composite) editor.getChildren()[1];
    assertTrue(extended.getVisible());
    assertEquals(List.of("Save", "Close"), actions(extended));
    assertTrue(context.getVisible());
    assertEquals(List.of("Settings"), actions((ToolBar) context.getChildren()[1]));
  }

  @Test
  void aFileThatIsNoMapIsReportedInItsPlace() throws Exception {
    List<DocumentPositionedInfo> problems = new ArrayList<DocumentPositionedInfo>();
    // The installed workspace records every problem it is given, and the finally block puts a
    // plain workspace back.
    ApplicationWorkspace.install(new ApplicationWorkspace() {
      @Override
      public void updateProblemResults(String description, List<DocumentPositionedInfo> dpis, ResultsCategory category) {
        problems.addAll(dpis);
      }
    });
    try {
      Files.writeString(dir.resolve("notes.txt"), "just text\n");
      URL notes = dir.resolve("notes.txt").toUri().toURL();
      editor.openMap(notes, false);
      assertEquals(1, problems.size());
      assertEquals(notes.toString(), problems.get(0).getSystemID());
      assertEquals(1, problems.get(0).getLine());
      assertEquals("Content is not allowed in prolog.", problems.get(0).getMessage());
    } finally {
      ApplicationWorkspace.install(new ApplicationWorkspace());
    }
  }

  @Test
  void changeOnDiskIsReloadedOnFocus() throws Exception {
    Files.writeString(dir.resolve("main.ditamap"), MAP.replace("Intro", "Start"));
    // Moving the modification time 5 seconds ahead makes the timestamp differ from the one at
    // opening, even where the file system keeps coarse times. FocusIn on the tree then brings in
    // "Start".
    dir.resolve("main.ditamap").toFile().setLastModified(System.currentTimeMillis() + 5000);
    editor.getMapTree().getTreeViewer().getTree().notifyListeners(SWT.FocusIn, new Event());
    assertEquals(List.of("Start", "logo.png"), labels());
  }

  @Test
  void cancelInTheSavePromptKeepsTheEdits() throws Exception {
    Files.writeString(dir.resolve("other.ditamap"), "<map/>");
    editor.openMapUrl(dir.resolve("new.dita").toUri().toURL());
    // The answer is scheduled before the call because the save prompt opens inside openMap. Cancel
    // must leave main.ditamap open, still modified and still holding the inserted reference.
    answer("Cancel");
    editor.openMap(dir.resolve("other.ditamap").toUri().toURL(), true);
    assertEquals(map, editor.getEditorLocation());
    assertTrue(editor.isModified());
    assertTrue(labels().contains("new.dita"));
  }

  @Test
  void vetoedOpenOrCloseKeepsTheMapAndASecondMapFollowsTheContext() throws Exception {
    Files.writeString(dir.resolve("other.ditamap"), "<map/>");
    URL other = dir.resolve("other.ditamap").toUri().toURL();
    Object old = PluginWorkspaceProvider.getPluginWorkspace();
    EclipsePluginWorkspace workspace = new EclipsePluginWorkspace();
    PluginWorkspaceProvider.setPluginWorkspace(workspace);
    // Index 0 answers the open veto and index 1 the close. An array lets the listener see later
    // changes. The first round refuses the open; the second allows it but refuses closing the
    // current map. Both rounds keep main.ditamap.
    boolean[] allowOpenAndClose = {false, true};
    workspace.addEditorChangeListener(new WSEditorChangeListener() {
      @Override
      public boolean editorAboutToBeOpenedVeto(URL location) {
        return allowOpenAndClose[0];
      }
      @Override
      public boolean editorAboutToBeClosed(URL location) {
        return allowOpenAndClose[1];
      }
    });
    try {
      editor.openMap(other, false);
      assertEquals(map, editor.getEditorLocation());
      assertEquals(List.of("Intro", "logo.png"), labels());
      allowOpenAndClose[0] = true;
      allowOpenAndClose[1] = false;
      editor.openMap(other, false);
      assertEquals(map, editor.getEditorLocation());
      assertEquals(List.of("Intro", "logo.png"), labels());
    } finally {
      // Restores the previous workspace so the listener does not outlive this test.
      PluginWorkspaceProvider.setPluginWorkspace(old);
    }
    // The second map opened still hears of key context changes.
    editor.openMap(other, false);
    URL elsewhere = dir.resolve("elsewhere.ditamap").toUri().toURL();
    DitaMapContext.setCurrentMapURL(elsewhere);
    // The field is read by reflection, with access checks turned off.
    java.lang.reflect.Field keysLoadURL = DitaMapsManagerEditor.class.getDeclaredField("keysLoadURL");
    keysLoadURL.setAccessible(true);
    assertEquals(elsewhere, keysLoadURL.get(editor));
  }

  @Test
  void renameActionFoundForTheMapsManagerMap() throws Exception {
    // The rename action is found while the current map URL is the maps manager's map, and is null
    // once the URL points to another map.
    assertEquals(map, DitaMapContext.getCurrentMapURL());
    assertNotNull(DitaKeyMenus.createRenameKeyAction("logo"));
    DitaMapContext.setCurrentMapURL(dir.resolve("elsewhere.ditamap").toUri().toURL());
    assertNull(DitaKeyMenus.createRenameKeyAction("logo"));
  }
}
